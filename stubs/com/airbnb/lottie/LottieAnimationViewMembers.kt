// Stand-in for two members of LottieAnimationView as the shipped app's shrunk Lottie named them: they
// hand on to the served Lottie's addAnimatorUpdateListener and playAnimation (GAPS.md section 3).
package com.airbnb.lottie

import android.animation.ValueAnimator

fun LottieAnimationView.앞옆밑옆밑옆뒤밑뒤뒤(listener: ValueAnimator.AnimatorUpdateListener) {
    addAnimatorUpdateListener(listener)
}

fun LottieAnimationView.뒤앞앞뒤밑뒤옆옆() {
    playAnimation()
}
