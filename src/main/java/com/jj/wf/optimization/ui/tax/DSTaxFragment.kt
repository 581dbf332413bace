/*
 * Runs a two-page tax calculator screen: the first page collects a pre-tax salary plus per-city
 * social insurance and housing fund amounts, and the second collects a year-end bonus and that
 * month's salary. Both pages are inflated once in initView, kept in mViews and served by an
 * in-place PagerAdapter, while two header buttons and page swipes keep the highlighted button in
 * step with the visible page. The city picker and the deduction-item picker return through
 * onActivityResult, which fills the first page's fields and the shared sum and itemList state. The
 * calculate buttons validate the input and then pass it on to a result activity. initView must run
 * before those handlers or onActivityResult, since it assigns the lateinit pages and the nullable
 * field references they use.
 */
package com.jj.wf.optimization.ui.tax

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseFragment
import com.jj.wf.optimization.util.RxUtils
import com.jj.wf.optimization.util.StatusBarUtil

import kotlinx.android.synthetic.main.ds_tax.*

import app.common.ext.ext.activity.runOnActivity

class DSTaxFragment : DSBaseFragment() {
    lateinit var tab01: View
    lateinit var tab02: View
    var tv_select_location: TextView? = null
    var tv_select_item: TextView? = null
    var et_personal_pension: EditText? = null
    var et_unit_pension: EditText? = null
    var et_personal_treatment: EditText? = null
    var et_unit_treatment: EditText? = null
    var et_personal_unemployment: EditText? = null
    var et_unit_unemployment: EditText? = null
    var et_personal_injury: EditText? = null
    var et_unit_injury: EditText? = null
    var et_personal_fertility: EditText? = null
    var et_unit_fertility: EditText? = null
    var et_personal_provident_fund: EditText? = null
    var et_unit_provident_fund: EditText? = null

    /**
     * Tracks whether the insurance detail block is expanded; it starts false, matching a collapsed
     * block, and is flipped after each toggle.
     */
    var isShowItem = false
    val mViews = mutableListOf<View>()
    var mAdapter: PagerAdapter? = null

    /**
     * Total of the selected deduction items as returned by the item picker; it is nullable because
     * it is read through data?, so the salary bean falls back to 0 when it is null.
     */
    var sum: Int? = 0

    /**
     * The two request codes let onActivityResult tell a city-picker result from an item-picker
     * result.
     */
    val REQUEST_CODE_TAX_SELECT_CITY = 10000
    val REQUEST_CODE_TAX_SELECT_ITEM = 10001

    /**
     * The item list is sent to the item picker and replaced by the list it returns, so earlier
     * selections are passed back each time the picker is opened.
     */
    var itemList: List<DSSpecialItem>? = ArrayList()

    override fun setLayoutResId(): Int {
        return R.layout.ds_tax
    }

    override fun initView() {

        StatusBarUtil.setPaddingSmart(requireContext(), rl_tax_top)
        iv_back.setOnClickListener {
            requireActivity().finish()
        }

        // The first button starts highlighted so it matches page 0, which initData selects.
        tax_btn_one.setBackgroundResource(R.drawable.tax_rectangle)
        tax_btn_one.setTextColor(resources.getColor(R.color.item_white))

        // A tap switches the page, clears both buttons with updateDefault, and then highlights
        // only the tapped one.
        tax_btn_one.setOnClickListener {
            requireActivity().runOnActivity {
            }
            viewPager.currentItem = 0
            updateDefault()
            tax_btn_one.setBackgroundResource(R.drawable.tax_rectangle)
            tax_btn_one.setTextColor(resources.getColor(R.color.item_white))
        }

        tax_btn_two.setOnClickListener {
            requireActivity().runOnActivity {
            }
            viewPager.currentItem = 1
            updateDefault()
            tax_btn_two.setBackgroundResource(R.drawable.tax_rectangle)
            tax_btn_two.setTextColor(resources.getColor(R.color.item_white))
        }
        val inflater = LayoutInflater.from(requireContext())
        // Pages are inflated without a parent because the PagerAdapter attaches them to the
        // ViewPager in instantiateItem.
        tab01 = inflater.inflate(R.layout.layout_tax_one, null)
        tab02 = inflater.inflate(R.layout.layout_tax_two, null)
        val tax_salary_TopLayout = tab01.findViewById<LinearLayout>(R.id.tax_salary_TopLayout)
        val tax_bottomLayout = tab01.findViewById<RelativeLayout>(R.id.tax_bottomLayout)
        val tax_iv_show = tab01.findViewById<ImageView>(R.id.tax_iv_show)
        val tax_BottomLayout = tab01.findViewById<LinearLayout>(R.id.tax_BottomLayout)
        tv_select_location = tab01.findViewById(R.id.tv_select_location)
        tv_select_item = tab01.findViewById(R.id.tv_select_item)
        //基本养老保险
        et_personal_pension = tab01.findViewById(R.id.et_personal_pension)
        et_unit_pension = tab01.findViewById(R.id.et_unit_pension)
        //基本医疗保险
        et_personal_treatment = tab01.findViewById(R.id.et_personal_treatment)
        et_unit_treatment = tab01.findViewById(R.id.et_unit_treatment)
        //失业保险
        et_personal_unemployment = tab01.findViewById(R.id.et_personal_unemployment)
        et_unit_unemployment = tab01.findViewById(R.id.et_unit_unemployment)
        //工伤保险
        et_personal_injury = tab01.findViewById(R.id.et_personal_injury)
        et_unit_injury = tab01.findViewById(R.id.et_unit_injury)
        //生育保险
        et_personal_fertility = tab01.findViewById(R.id.et_personal_fertility)
        et_unit_fertility = tab01.findViewById(R.id.et_unit_fertility)
        //住房公积金
        et_personal_provident_fund = tab01.findViewById(R.id.et_personal_provident_fund)
        et_unit_provident_fund = tab01.findViewById(R.id.et_unit_provident_fund)

        // The arrow icon and the visibility of tax_BottomLayout are set from the state before the
        // flip; for example, with isShowItem false the block is shown and the flag becomes true.
        tax_bottomLayout.setOnClickListener { //点击显示或隐藏五险一金
            if (isShowItem) {
                tax_iv_show.setImageResource(R.drawable.tax_address_down)
                tax_BottomLayout.visibility = View.GONE
            } else {
                tax_iv_show.setImageResource(R.drawable.tax_address_up)
                tax_BottomLayout.visibility = View.VISIBLE
            }
            isShowItem = !isShowItem
        }
        // The city picker's result is handled in onActivityResult under
        // REQUEST_CODE_TAX_SELECT_CITY, which fills the location label and all twelve rate fields.
        RxUtils.doubleClick(tv_select_location!!, object : RxUtils.OnEvent {
            override fun onEventClick() {
                val intent = Intent(requireContext(), DSSelectCityActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_CITY)
            }
        })
        RxUtils.doubleClick(tv_select_item!!, object : RxUtils.OnEvent {
            override fun onEventClick() {
                val intent = Intent(requireContext(), DSSelectItemActivity::class.java)
                // The current itemList goes out as a parcelable list extra under "itemList", the
                // same key onActivityResult reads the returned list from.
                intent.putParcelableArrayListExtra("itemList", itemList as java.util.ArrayList<DSSpecialItem>)
                startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_ITEM)
            }
        })
        RxUtils.doubleClick(tab01.findViewById<Button>(R.id.bt_start_1), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (tab01.findViewById<EditText>(R.id.tax_et_gz).text.toString().length==0) {
                    Toast.makeText(requireContext(), "请输入税前工资！", Toast.LENGTH_SHORT).show()
                } else if (tab01.findViewById<EditText>(R.id.tax_et_gz).text.toString().toDoubleOrNull()?.let { it <= 0 } == true) {
                    Toast.makeText(requireContext(), "税前工资不能为0！", Toast.LENGTH_SHORT).show()
                } else if (!DSCheckNum.isNumber(tab01.findViewById<EditText>(R.id.tax_et_gz).text.toString())){
                    Toast.makeText(requireContext(), "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                } else {

                    // DSTaxBean receives positional arguments, so the order of city, salary,
                    // deduction sum and the six personal/unit pairs must match its constructor;
                    // every value except sum is passed as raw text.
                    val bean = DSTaxBean(
                            tv_select_location?.text.toString(),//城市
                            tab01.findViewById<EditText>(R.id.tax_et_gz).text.toString(),//税前工资
                            sum ?: 0,//专项附加扣除
                            et_personal_pension?.text.toString(),
                            tab01.findViewById<EditText>(R.id.et_unit_pension).text.toString(),
                            tab01.findViewById<EditText>(R.id.et_personal_treatment).text.toString(),
                            tab01.findViewById<EditText>(R.id.et_unit_treatment).text.toString(),
                            tab01.findViewById<EditText>(R.id.et_personal_unemployment).text.toString(),
                            tab01.findViewById<EditText>(R.id.et_unit_unemployment).text.toString(),
                            tab01.findViewById<EditText>(R.id.et_personal_injury).text.toString(),
                            tab01.findViewById<EditText>(R.id.et_unit_injury).text.toString(),
                            tab01.findViewById<EditText>(R.id.et_personal_fertility).text.toString(),
                            tab01.findViewById<EditText>(R.id.et_unit_fertility).text.toString(),
                            tab01.findViewById<EditText>(R.id.et_personal_provident_fund).text.toString(),
                            tab01.findViewById<EditText>(R.id.et_unit_provident_fund).text.toString()
                    );
                    requireActivity().runOnActivity {
                        DSTaxSalaryResultActivity.actionStart(requireActivity(), bean)
                    }
                }
            }
        });

        // The bonus page runs its checks one at a time: bonus empty, bonus not above zero, salary
        // empty, salary not above zero, and only then the DSCheckNum test on both values, so only
        // the first failing check's toast appears.
        RxUtils.doubleClick(tab02.findViewById<Button>(R.id.bt_start_2), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (tab02.findViewById<EditText>(R.id.tax_et_nzj).text.toString().length == 0) {
                    Toast.makeText(requireContext(), "请输入年终奖！", Toast.LENGTH_SHORT).show()
                } else if (tab02.findViewById<EditText>(R.id.tax_et_nzj).text.toString().toDoubleOrNull()?.let { it <= 0 } == true) {
                    Toast.makeText(requireContext(), "年终奖不能为0！", Toast.LENGTH_SHORT).show()
                } else if (tab02.findViewById<EditText>(R.id.tax_et_ygz).text.toString().length == 0) {
                    Toast.makeText(requireContext(), "请输入当月工资！", Toast.LENGTH_SHORT).show()
                } else if (tab02.findViewById<EditText>(R.id.tax_et_ygz).text.toString().toDoubleOrNull()?.let { it <= 0 } == true) {
                    Toast.makeText(requireContext(), "当月工资不能为0！", Toast.LENGTH_SHORT).show()
                } else if (!DSCheckNum.isNumber(tab02.findViewById<EditText>(R.id.tax_et_nzj).text.toString()) || !DSCheckNum.isNumber(tab02.findViewById<EditText>(R.id.tax_et_ygz).text.toString())) {
                    Toast.makeText(requireContext(), "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                } else {
                    requireActivity().runOnActivity {

                        val intent = Intent(requireContext(), DSTaxAwardsResultActivity::class.java)
                        // Both amounts are sent as unparsed strings under "preTaxIncome" (the
                        // bonus field) and "monthSalary" (the month salary field).
                        intent.putExtra("preTaxIncome", tab02.findViewById<EditText>(R.id.tax_et_nzj).text.toString())
                        intent.putExtra("monthSalary", tab02.findViewById<EditText>(R.id.tax_et_ygz).text.toString())
                        startActivity(intent)
                    }
                }
            }
        });
        mViews.add(tab01)
        mViews.add(tab02)
        // The adapter serves the two pre-inflated views rather than creating new ones, so text
        // typed on a page is kept while the page is off screen.
        mAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return mViews.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // instantiateItem returns the view itself as the page key, so an identity-style
                // equality check is enough to match a view to its key.
                return view == `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(mViews[position])
                return mViews[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Removing the view without discarding it lets instantiateItem add the same
                // instance again later.
                container.removeView(mViews[position])
            }
        }

        viewPager.adapter = mAdapter
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Swipes reach here as well as button taps, so the button highlight follows the page
            // whichever way it changed: both are reset, then the one for currentItem is restyled.
            override fun onPageSelected(position: Int) {
                updateDefault()
                when (viewPager.currentItem) {
                    0 -> {
                        tax_btn_one.setBackgroundResource(R.drawable.tax_rectangle)
                        tax_btn_one.setTextColor(resources.getColor(R.color.item_white))
                    }
                    1 -> {
                        tax_btn_two.setBackgroundResource(R.drawable.tax_rectangle)
                        tax_btn_two.setTextColor(resources.getColor(R.color.item_white))
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Passing resource 0 removes each button's background, and both texts turn black; callers then
     * restyle the selected button.
     */
    private fun updateDefault() {
        tax_btn_one.setTextColor(resources.getColor(R.color.item_black))
        tax_btn_two.setTextColor(resources.getColor(R.color.item_black))
        tax_btn_one.setBackgroundResource(0)
        tax_btn_two.setBackgroundResource(0)
    }

    override fun initData() {
        // Opens on the salary page, matching the highlight set on the first button in initView.
        viewPager.currentItem = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_TAX_SELECT_CITY && resultCode == Activity.RESULT_OK) {
            val cityBean = data?.getSerializableExtra("CityBean") as DSCityBean
            // For ids below 8 the first two characters of the title are dropped; for example, a
            // six-character title shows only its last four characters.
            if (cityBean.id < 8) {
                tv_select_location?.text = cityBean.title.substring(2, cityBean.title.length)
            } else {
                tv_select_location?.text = cityBean.title
            }
            // Every city result overwrites all twelve rate fields, replacing any values the user
            // had edited.
            et_personal_pension?.setText(cityBean.personalPension)
            et_unit_pension?.setText(cityBean.unitPension)
            et_personal_treatment?.setText(cityBean.personalTreatment)
            et_unit_treatment?.setText(cityBean.unitTreatment)
            et_personal_unemployment?.setText(cityBean.personalUnemployment)
            et_unit_unemployment?.setText(cityBean.unitUnemployment)
            et_personal_injury?.setText(cityBean.personalInjury)
            et_unit_injury?.setText(cityBean.unitInjury)
            et_personal_fertility?.setText(cityBean.personalFertility)
            et_unit_fertility?.setText(cityBean.unitFertility)
            et_personal_provident_fund?.setText(cityBean.personalProvidentFund)
            et_unit_provident_fund?.setText(cityBean.unitProvidentFund)
        } else if (requestCode == REQUEST_CODE_TAX_SELECT_ITEM && resultCode == Activity.RESULT_OK) {
            // Both extras default to 0 when missing. A result of count 2 and sum 3000 produces the
            // label "2项(3000元)", and that sum is later sent in the salary bean.
            val count = data?.getIntExtra("count", 0)
            sum = data?.getIntExtra("sum", 0)
            itemList = data?.getParcelableArrayListExtra("itemList")
            tv_select_item?.text = "${count}项($sum" + "元)"
        }
    }
}
