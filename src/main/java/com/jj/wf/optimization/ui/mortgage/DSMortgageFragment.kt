/*
 * Builds a three-page loan calculator screen whose pages are a business loan form, a fund loan
 * form and a combined form, shown in a ViewPager. A top RadioGroup and the pager's page-change
 * listener each drive the other, so tapping a tab turns the page and swiping restyles the tab.
 * Each page keeps its own option label in way1, way2 or way3, written by that page's rb_way group.
 * When a page's start button is clicked, its fields are validated in a fixed order and a Mortgage
 * is built. That Mortgage is then handed to DSMortgageResultActivity through toActivityResult.
 */
package com.jj.wf.optimization.ui.mortgage

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.common.core.util.action.doAction
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseFragment
import com.jj.wf.optimization.util.RxUtils
import com.jj.wf.optimization.util.StatusBarUtil
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

/**
 * Every listener below looks views up with requireView() or on a tab view when it fires, so the
 * handlers assume the fragment's view still exists at click time.
 */
class DSMortgageFragment : DSBaseFragment() {
    /**
     * The base fragment inflates this layout; it must contain rl_mortgage_top, iv_back,
     * mortgage_radio_group, the three mortgage_radio_* buttons and viewPager, or the lookups in
     * initView fail.
     */
    override fun setLayoutResId(): Int {
        return R.layout.fragment_mortgage
    }

    /**
     * Holds the pages in pager order: index 0 is tab01, 1 is tab02 and 2 is tab03. That order
     * matches the indexes used by the radio listener and by onPageSelected.
     */
    val mViews: MutableList<View> = mutableListOf()
    /**
     * Built once in initView and backed entirely by mViews, so its page count is fixed at three.
     */
    var mAdapter: PagerAdapter? = null
    /**
     * Inflated once per initView and kept for the fragment's life, so the text typed into a page
     * survives the page being removed from the pager.
     */
    lateinit var tab01: View
    lateinit var tab02: View
    lateinit var tab03: View
    /**
     * Shared indicator under the current tab; only one radio button shows it at a time, because
     * every update method clears the other two.
     */
    var drawable: Drawable? = null
    /**
     * Each way field starts as the same label as the way1 branch of its listener, so a page
     * calculated before its rb_way group changes sends that label.
     */
    var way1 = "等额本息"
    var way2 = "等额本息"
    var way3 = "等额本息"

    /**
     * Wiring happens in this order: status bar and back button, tab indicator, tab listener, page
     * inflation, option and start-button listeners, then the adapter and page listener.
     */
    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireContext(), requireView().findViewById<LinearLayout>(R.id.rl_mortgage_top))
        StatusBarUtil.darkMode(requireActivity(), true)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            requireActivity().finish()
        }
        // Passing a null theme loads the drawable without theme attributes applied.
        drawable = resources.getDrawable(R.drawable.ui_icon_s, null)

        // setCompoundDrawables draws with the drawable's own bounds, unlike the
        // WithIntrinsicBounds variant, so without these bounds the indicator would have zero size
        // and not show.
        drawable?.run { setBounds(0, 0, minimumWidth, minimumHeight) }

        // Tab tap path: move the pager to the matching index and restyle the tabs. When the pager
        // is already on that index, setting currentItem again does not turn the page.
        requireView().findViewById<RadioGroup>(R.id.mortgage_radio_group).onCheckedChange { _, checkedId ->
            requireActivity().doAction { }
            // An id outside the three buttons falls through the when and changes nothing.
            when (checkedId) {
                R.id.mortgage_radio_one -> {
                    requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0
                    updateMortgageRadioOne()
                }
                R.id.mortgage_radio_two -> {
                    requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
                    updateMortgageRadioTwo()
                }
                R.id.mortgage_radio_three -> {
                    requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 2
                    updateMortgageRadioThree()
                }
            }
        }
        val inflater = LayoutInflater.from(requireContext())
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied. The views have no parent yet, which instantiateItem relies on when it adds
        // them.
        tab01 = inflater.inflate(R.layout.layout_mortgage_business, null)
        tab02 = inflater.inflate(R.layout.layout_mortgage_provident_fund, null)
        tab03 = inflater.inflate(R.layout.layout_mortgage_combination, null)
        // All three pages use the ids rb_way, way1 and way2, but each lookup is scoped to its own
        // tab view, so every page's choice is stored separately.
        tab01.findViewById<RadioGroup>(R.id.rb_way).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.way1 -> {
                    way1 = "等额本息"
                }

                R.id.way2 -> {
                    way1 = "等额本金"
                }
            }
        }
        tab02.findViewById<RadioGroup>(R.id.rb_way).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.way1 -> {
                    way2 = "等额本息"
                }

                R.id.way2 -> {
                    way2 = "等额本金"
                }
            }
        }
        tab03.findViewById<RadioGroup>(R.id.rb_way).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.way1 -> {
                    way3 = "等额本息"
                }

                R.id.way2 -> {
                    way3 = "等额本金"
                }
            }
        }
        RxUtils.doubleClick(tab01.findViewById<Button>(R.id.bt_start_1), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The term check rejects an empty field or the exact text "0"; amount and rate are
                // only checked for emptiness here.
                if (tab01.findViewById<EditText>(R.id.borrow_total).text.toString().isEmpty()) {
                    Toast.makeText(requireContext(), "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                } else if (tab01.findViewById<EditText>(R.id.borrow_rate).text.toString().isEmpty()) {
                    Toast.makeText(requireContext(), "请输入利率！", Toast.LENGTH_SHORT).show()
                } else if (tab01.findViewById<EditText>(R.id.borrow_time).text.toString().isEmpty() || tab01.findViewById<EditText>(R.id.borrow_time).text.toString() == "0") {
                    Toast.makeText(requireContext(), "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                } else if (CheckNum.isNumber(tab01.findViewById<EditText>(R.id.borrow_total).text.toString())
                    && CheckNum.isNumber(tab01.findViewById<EditText>(R.id.borrow_rate).text.toString())
                    && CheckNum.isNumber(tab01.findViewById<EditText>(R.id.borrow_time).text.toString())
                ) {
                    // Amount must lie in 1..9999 inclusive. For example, 0.5 is rejected as below
                    // the minimum, 10000 as above the maximum, and 500 passes. The return leaves
                    // onEventClick, so no Mortgage is built.
                    if (tab01.findViewById<EditText>(R.id.borrow_total).text.toString()
                            .toDouble() > 9999
                    ) {
                        Toast.makeText(requireContext(), "贷款金额最高为9999w元！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }

                    if (tab01.findViewById<EditText>(R.id.borrow_total).text.toString()
                            .toDouble() < 1
                    ) {
                        Toast.makeText(requireContext(), "贷款金额最低为1w元！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }

                    // Zero years was already rejected above, so with this check the accepted term
                    // is up to 30 years; a part of a year counts in whole months.
                    if (tab01.findViewById<EditText>(R.id.borrow_time).text.toString()
                            .toDouble() > 30
                    ) {
                        Toast.makeText(requireContext(), "贷款期限最高为30年！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }

                    // The rate check runs after the amount and term checks, so input with a bad
                    // amount and a zero rate only reports the amount.
                    if (tab01.findViewById<EditText>(R.id.borrow_rate).text.toString()
                            .toDouble() <= 0
                    ) {
                        Toast.makeText(requireContext(), "贷款利率需要大于0", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    // The business amount and rate fill the first two positional parameters after
                    // the option label. The term is passed by name, and the remaining parameters
                    // take the constructor's defaults. All values are passed as the raw field
                    // text, not the parsed doubles.
                    var mortgage = Mortgage(
                        way1,
                        tab01.findViewById<EditText>(R.id.borrow_total).text.toString(),
                        tab01.findViewById<EditText>(R.id.borrow_rate).text.toString(),
                        time = tab01.findViewById<EditText>(R.id.borrow_time).text.toString()
                    )
                    // Worked case: amount "500", rate "4.9", term "20" pass every check and reach
                    // this call. A term of "31" would have stopped at the 30-year check.
                    toActivityResult(mortgage)
                } else {
                    Toast.makeText(requireContext(), "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Fund page: the checks run in the same order as on the business page, but on the
        // borrow_fund_* fields and with a lower amount ceiling.
        RxUtils.doubleClick(tab02.findViewById<Button>(R.id.bt_start_2), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (tab02.findViewById<EditText>(R.id.borrow_fund_total).text.toString().isEmpty()) {
                    Toast.makeText(requireContext(), "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                } else if (tab02.findViewById<EditText>(R.id.borrow_fund_rate).text.toString().isEmpty()) {
                    Toast.makeText(requireContext(), "请输入利率！", Toast.LENGTH_SHORT).show()
                } else if (tab02.findViewById<EditText>(R.id.borrow_fund_time).text.toString()
                        .isEmpty() || tab02.findViewById<EditText>(R.id.borrow_fund_time).text.toString() == "0"
                ) {
                    Toast.makeText(requireContext(), "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                } else if (CheckNum.isNumber(tab02.findViewById<EditText>(R.id.borrow_fund_total).text.toString())
                    && CheckNum.isNumber(tab02.findViewById<EditText>(R.id.borrow_fund_rate).text.toString())
                    && CheckNum.isNumber(tab02.findViewById<EditText>(R.id.borrow_fund_time).text.toString())
                ) {
                    // Fund amount must lie in 1..100 inclusive; 150 is rejected here even though
                    // the business page would accept it.
                    if (tab02.findViewById<EditText>(R.id.borrow_fund_total).text.toString()
                            .toDouble() > 100
                    ) {
                        Toast.makeText(requireContext(), "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }

                    if (tab02.findViewById<EditText>(R.id.borrow_fund_total).text.toString()
                            .toDouble() < 1
                    ) {
                        Toast.makeText(requireContext(), "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }

                    if (tab02.findViewById<EditText>(R.id.borrow_fund_time).text.toString()
                            .toDouble() > 30
                    ) {
                        Toast.makeText(requireContext(), "贷款期限最高为30年！", Toast.LENGTH_SHORT).show()
                        return
                    }

                    if (tab02.findViewById<EditText>(R.id.borrow_fund_rate).text.toString()
                            .toDouble() <= 0
                    ) {
                        Toast.makeText(requireContext(), "贷款利率需要大于0", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    // Named arguments route the fund amount and rate into home and home_rate. The
                    // positional parameters between the option label and home are left at their
                    // defaults, so the business slots stay unset.
                    var mortgage = Mortgage(
                        way2,
                        home = tab02.findViewById<EditText>(R.id.borrow_fund_total).text.toString(),
                        home_rate = tab02.findViewById<EditText>(R.id.borrow_fund_rate).text.toString(),
                        time = tab02.findViewById<EditText>(R.id.borrow_fund_time).text.toString()
                    )
                    toActivityResult(mortgage)
                } else {
                    Toast.makeText(requireContext(), "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Combined page: this path has five fields, two amount/rate pairs plus one shared term,
        // and every one of them must be non-empty and pass CheckNum.isNumber before any range
        // check.
        RxUtils.doubleClick(tab03.findViewById<Button>(R.id.bt_start_3), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Empty checks run in this order: business amount, business rate, fund amount,
                // fund rate, then the shared term, which rejects empty or the exact text "0".
                if (tab03.findViewById<EditText>(R.id.borrow_shang_total).text.toString().isEmpty()) {
                    Toast.makeText(requireContext(), "请输入商业贷款金额！", Toast.LENGTH_SHORT).show()
                } else if (tab03.findViewById<EditText>(R.id.borrow_shang_rate).text.toString()
                        .isEmpty()
                ) {
                    Toast.makeText(requireContext(), "请输入商业贷款利率！", Toast.LENGTH_SHORT).show()
                } else if (tab03.findViewById<EditText>(R.id.borrow_home_total).text.toString()
                        .isEmpty()
                ) {
                    Toast.makeText(requireContext(), "请输入公积金贷款金额！", Toast.LENGTH_SHORT).show()
                } else if (tab03.findViewById<EditText>(R.id.borrow_home_rate).text.toString()
                        .isEmpty()
                ) {
                    Toast.makeText(requireContext(), "请输入公积金贷款利率！", Toast.LENGTH_SHORT).show()
                } else if (tab03.findViewById<EditText>(R.id.borrow_home_time).text.toString()
                        .isEmpty() || tab03.findViewById<EditText>(R.id.borrow_home_time).text.toString() == "0"
                ) {
                    Toast.makeText(requireContext(), "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                } else if (CheckNum.isNumber(tab03.findViewById<EditText>(R.id.borrow_shang_total).text.toString())
                    && CheckNum.isNumber(tab03.findViewById<EditText>(R.id.borrow_shang_rate).text.toString())
                    && CheckNum.isNumber(tab03.findViewById<EditText>(R.id.borrow_home_total).text.toString())
                    && CheckNum.isNumber(tab03.findViewById<EditText>(R.id.borrow_home_rate).text.toString())
                    && CheckNum.isNumber(tab03.findViewById<EditText>(R.id.borrow_home_time).text.toString())
                ) {
                    // Each part keeps its own page's limit: business 1..9999 and fund 1..100,
                    // checked in that order. The term limit of 30 applies once, to the shared
                    // borrow_home_time.
                    if (tab03.findViewById<EditText>(R.id.borrow_shang_total).text.toString()
                            .toDouble() > 9999
                    ) {
                        Toast.makeText(requireContext(), "商业贷款金额最高为9999w元！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }

                    if (tab03.findViewById<EditText>(R.id.borrow_shang_total).text.toString()
                            .toDouble() < 1
                    ) {
                        Toast.makeText(requireContext(), "商业贷款金额最低为1w元！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }

                    if (tab03.findViewById<EditText>(R.id.borrow_home_total).text.toString()
                            .toDouble() > 100
                    ) {
                        Toast.makeText(requireContext(), "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }

                    if (tab03.findViewById<EditText>(R.id.borrow_home_total).text.toString()
                            .toDouble() < 1
                    ) {
                        Toast.makeText(requireContext(), "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }

                    if (tab03.findViewById<EditText>(R.id.borrow_home_time).text.toString()
                            .toDouble() > 30
                    ) {
                        Toast.makeText(requireContext(), "贷款期限最多30年！", Toast.LENGTH_SHORT).show()
                        return
                    }

                    // Both rates are checked together, so a single toast covers either of them
                    // being zero or negative.
                    if (tab03.findViewById<EditText>(R.id.borrow_shang_rate).text.toString()
                            .toDouble() <= 0 || tab03.findViewById<EditText>(R.id.borrow_home_rate).text.toString()
                            .toDouble() <= 0
                    ) {
                        Toast.makeText(requireContext(), "贷款利率需要大于0", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    // All six values are passed positionally: label, business amount, business
                    // rate, fund amount, fund rate, then the shared term.
                    var mortgage = Mortgage(
                        way3,
                        tab03.findViewById<EditText>(R.id.borrow_shang_total).text.toString(),
                        tab03.findViewById<EditText>(R.id.borrow_shang_rate).text.toString(),
                        tab03.findViewById<EditText>(R.id.borrow_home_total).text.toString(),
                        tab03.findViewById<EditText>(R.id.borrow_home_rate).text.toString(),
                        tab03.findViewById<EditText>(R.id.borrow_home_time).text.toString()
                    )
                    toActivityResult(mortgage)
                } else {
                    Toast.makeText(requireContext(), "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Adding the pages in this order makes the list index equal the pager position and the
        // radio index used in both listeners.
        mViews.add(tab01)
        mViews.add(tab02)
        mViews.add(tab03)
        //设置适配器
        mAdapter = object : PagerAdapter() {
            // Removing the view from the container is required because instantiateItem re-adds the
            // same View object later, and addView fails if the child still has a parent.
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(mViews[position])
            }

            override fun getCount(): Int {
                return mViews.size
            }

            // Reuses the stored view instead of inflating a new one, so a page scrolled away and
            // back keeps its field contents and listeners.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = mViews[position]
                container.addView(view)
                return view
            }

            // Works because instantiateItem returns the page view itself as the key object.
            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }
        }
        // Setting the adapter shows page 0 first, which matches the tab the layout is expected to
        // start checked.
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter

        requireView().findViewById<ViewPager>(R.id.viewPager)
            .setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {


                }

                // Swipe path: restyle the tab for the page now shown. Setting isChecked fires the
                // group listener, which sets currentItem to the index already shown, so the two
                // listeners settle without turning the page again.
                override fun onPageSelected(position: Int) {

                    when (requireView().findViewById<ViewPager>(R.id.viewPager).currentItem) {
                        0 -> {
                            updateMortgageRadioOne()
                        }
                        1 -> {
                            updateMortgageRadioTwo()
                        }
                        2 -> {
                            updateMortgageRadioThree()
                        }
                    }
                }
            })

    }

    /**
     * The start call is wrapped in the activity's doAction, like the empty call made on every tab
     * change.
     */
    private fun toActivityResult(mortgage: Mortgage) {
        requireActivity().doAction {
            DSMortgageResultActivity.actionStart(requireActivity(), mortgage)
        }
    }

    /**
     * Resets the pager to the first page; on a fresh adapter that is already the current page.
     */
    override fun initData() {
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0
    }

    /**
     * Marks tab one as current with primary color, bold text and the bottom indicator. Tabs two
     * and three get secondary color, normal weight and no drawable. The three update methods
     * differ only in which tab is current.
     */
    private fun updateMortgageRadioOne() {
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one).isSelected = true
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one).isChecked = true
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one)
            .setTextColor(requireActivity().getColor(R.color.text_primary))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two)
            .setTextColor(requireActivity().getColor(R.color.text_second))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three)
            .setTextColor(requireActivity().getColor(R.color.text_second))

        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one)
            .setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three)
            .setTypeface(null, Typeface.NORMAL)

        // The fourth argument is the bottom position, so the indicator appears under the tab text
        // using the bounds set in initView.
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one)
            .setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three)
            .setCompoundDrawables(null, null, null, null)
    }

    /**
     * Same restyling as updateMortgageRadioOne, with tab two as current. Setting isChecked here
     * can also fire the group listener when the call comes from a swipe.
     */
    private fun updateMortgageRadioTwo() {
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two).isSelected = true
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two).isChecked = true
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one)
            .setTextColor(requireActivity().getColor(R.color.text_second))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two)
            .setTextColor(requireActivity().getColor(R.color.text_primary))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three)
            .setTextColor(requireActivity().getColor(R.color.text_second))

        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two)
            .setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three)
            .setTypeface(null, Typeface.NORMAL)

        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two)
            .setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three)
            .setCompoundDrawables(null, null, null, null)
    }

    /**
     * Same restyling with tab three as current; it is called for pager index 2 from both
     * listeners.
     */
    private fun updateMortgageRadioThree() {
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three).isSelected = true
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three).isChecked = true
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one)
            .setTextColor(requireActivity().getColor(R.color.text_second))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two)
            .setTextColor(requireActivity().getColor(R.color.text_second))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three)
            .setTextColor(requireActivity().getColor(R.color.text_primary))

        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three)
            .setTypeface(null, Typeface.BOLD)

        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three)
            .setCompoundDrawables(null, null, null, drawable)
    }

}
