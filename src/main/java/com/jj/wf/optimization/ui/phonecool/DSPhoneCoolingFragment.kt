/*
 * Shows the phone-cooling screen, tinting it "cooled" or "hot" by how long ago the stored
 * start_cooling_time was, and displaying the battery temperature from a view model. initView gets
 * the view model, wires the cooling button and calls refreshUi, which sets the colors and
 * subscribes to battery changes. Each non-empty reading is parsed into the shared ViewUtils
 * temperature and rendered by showData, which onHiddenChanged also calls to redraw the last value.
 * Returning from the cooling activity with result 301 on request 300 reruns refreshUi, so the
 * colors follow the new timestamp.
 */
package com.jj.wf.optimization.ui.phonecool

import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseFragment
import com.jj.wf.optimization.util.DSMmkvUtil
import com.jj.wf.optimization.util.RxUtils
import com.jj.wf.optimization.util.StatusBarUtil

import java.util.Date

import shared.core.tools.tools.action.ActionUtils
import shared.core.tools.tools.device.ViewUtils

class DSPhoneCoolingFragment: DSBaseFragment() {
    /**
     * Null until initView assigns it; the safe calls in refreshUi do nothing before then.
     */
    var batteryViewModel: DSBatteryViewModel? = null
    override fun initView() {

        StatusBarUtil.setPaddingSmart(requireContext(), requireView().findViewById<RelativeLayout>(R.id.rl_cool_top))


        batteryViewModel = ViewModelProviders.of(this).get(DSBatteryViewModel::class.java)

        // RxUtils.doubleClick wraps the click, and the activity starts only from the callback
        // passed to ActionUtils.runAfterAd, with request code 300, which onActivityResult checks.
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_to_cooling), object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActionUtils.runAfterAd(requireActivity(), {
                    startActivityForResult(Intent(requireActivity(), DSPhoneCoolingActivity::class.java),300)
                })
            }

        })
        refreshUi()
    }

    private fun refreshUi() {

        // Milliseconds since the stored start. For example, a start 10 minutes ago gives 600000,
        // which is below the 1800000 limit, so the cooled styling applies.
        val time = Date().time - DSMmkvUtil.getLong("start_cooling_time")
        //30分钟内
        if (time< 1000*60*30) {
            requireView().findViewById<CircleProgressView>(R.id.circle_progress).setBackgroundCircleColor(resources.getColor(R.color.ds_cool_circle_bg_cooled))
            requireView().findViewById<CircleProgressView>(R.id.circle_progress).setProgressColor(resources.getColor(R.color.ds_cool_cooled))
            requireView().findViewById<TextView>(R.id.tv_temp_one).setTextColor(resources.getColor(R.color.ds_cool_cooled))
            requireView().findViewById<TextView>(R.id.tv_ssd).setTextColor(resources.getColor(R.color.ds_cool_cooled))
            requireView().findViewById<TextView>(R.id.tv_to_cooling).setBackgroundResource(R.drawable.ds_cool_btn_cooled)
            requireView().findViewById<ImageView>(R.id.iv_label).setImageResource(R.mipmap.ds_cool_label_cooled)
        }else{
            //30分钟外
            requireView().findViewById<CircleProgressView>(R.id.circle_progress).setBackgroundCircleColor(resources.getColor(R.color.ds_cool_circle_bg_hot))
            requireView().findViewById<CircleProgressView>(R.id.circle_progress).setProgressColor(resources.getColor(R.color.ds_cool_hot))
            requireView().findViewById<TextView>(R.id.tv_temp_one).setTextColor(resources.getColor(R.color.ds_cool_hot))
            requireView().findViewById<TextView>(R.id.tv_ssd).setTextColor(resources.getColor(R.color.ds_cool_hot))
            requireView().findViewById<TextView>(R.id.tv_to_cooling).setBackgroundResource(R.drawable.ds_cool_btn_hot)
            requireView().findViewById<ImageView>(R.id.iv_label).setImageResource(R.mipmap.ds_cool_label_hot)
        }

        // An earlier call's observer goes first, so each change is shown once.
        batteryViewModel?.batteryChangeEventMutableLiveData?.removeObservers(this)
        batteryViewModel?.batteryChangeEventMutableLiveData?.observe(this, Observer {

            // Null or empty readings are skipped, which leaves the last shown temperature in
            // place.
            if (it.batteryTem == null||it.batteryTem?.length==0){
                return@Observer
            }
            ViewUtils.getInstance().temperature = it.batteryTem!!.toDouble()
            showData()
        })
    }


    private fun showData() {
        requireView().findViewById<TextView>(R.id.tv_temp_one).text=ViewUtils.getInstance().temperature.toInt().toString()
        // Progress is twice the temperature. For example, 40.5° gives 81, while the text shows 40
        // because toInt truncates.
        requireView().findViewById<CircleProgressView>(R.id.circle_progress).setProgress(ViewUtils.getInstance().temperature.toFloat() * 2,true)
        requireView().findViewById<TextView>(R.id.tv_tem_tip).text="当前手机温度"+ViewUtils.getInstance().temperature.toInt()+"°，降温可缓解手机发热"
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Redraws from the stored ViewUtils temperature when the fragment is shown again, without
        // waiting for a new battery event.
        if (!hidden) {
            showData()
        }

    }

    override fun initData() {


    }

    override fun onResume() {
        super.onResume()
    }

    override fun setLayoutResId(): Int {
        return R.layout.ds_fragment_phone_cooling
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==300&&resultCode==301){
            refreshUi()
        }
    }

}
