/*
 * Builds the home screen: it inflates the layout, fills two image carousels and links two buttons
 * to navigation actions. onCreateView looks up every view and stores it in a field. onViewCreated
 * then loads the captioned slides and sets the click listeners, so it depends on those fields
 * having been set first. The lateinit fields throw if they are read before onCreateView has run.
 */
package com.dralarel.shaitolawelfarebd.app.view.home_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.models.SlideModel
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.adapter.SliderAdapterExample
import com.dralarel.shaitolawelfarebd.app.viewmodel.Main_Homepage_ViewModel
import com.skyhope.showmoretextview.ShowMoreTextView
import com.smarteist.autoimageslider.SliderView

class Main_Home_Page : Fragment() {
    /**
     * Nullable, unlike the other view fields, so the adapter below is attached with a safe call
     * and is skipped if the lookup returns null.
     */
    var sliderView: SliderView? = null
    lateinit var tv_somitte_short_title: ShowMoreTextView
    private lateinit var image_slider: ImageSlider
    private lateinit var homepageViewmodel: Main_Homepage_ViewModel
    private lateinit var btnLogin: Button
    private lateinit var btn_registration: Button

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // is returned across configuration changes.
        homepageViewmodel = ViewModelProviders.of(this).get(Main_Homepage_ViewModel::class.java)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        var rootView = inflater.inflate(R.layout.fragment_main_home_page, container, false)

        tv_somitte_short_title = rootView.findViewById(R.id.tv_somitte_short_title)
        sliderView = rootView.findViewById(R.id.imageSlider)
        // setCount(3) runs inside apply before the adapter is attached, so the slider gets an
        // adapter that is already configured.
        sliderView?.setSliderAdapter(SliderAdapterExample(requireContext()).apply { setCount(3) })
        btnLogin = rootView.findViewById(R.id.btnLogin)
        btn_registration = rootView.findViewById(R.id.btn_registration)

        image_slider = rootView.findViewById(R.id.image_slider)

        return rootView
    }
    override fun onViewCreated(view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)

        // Slides appear in insertion order: seven entries, and the last four share one caption.
        val ImageList: MutableList<SlideModel> = ArrayList()
        ImageList.add(
            SlideModel(
                R.drawable.last_meeting,
                "গঠনতন্ত্রের জন্য প্রাথমিক সভা"
            )
        )
        ImageList.add(
            SlideModel(
                R.drawable.eid_2020_n,
                "২০২০ সালের ঈদুল আযহায়  সমিতি মিটিং"
            )
        )
        ImageList.add(
            SlideModel(
                R.drawable.hsc_krity_2021,
                "এইচ.এস.সি কৃতি শিক্ষার্থী সংবর্ধনা ২০২১(১৪ মে, ২০২১)"
            )
        )
        ImageList.add(
            SlideModel(
                R.drawable.ajibobn_moktijudha_2021_1,
                "মুক্তিযোদ্ধা ও আজীবন সম্মাননা এবং কৃতি শিক্ষার্থী সন্মানান-২০২১"
            )
        )
        ImageList.add(
            SlideModel(
                R.drawable.ajibobn_moktijudha_stage_2021_2,
                "মুক্তিযোদ্ধা ও আজীবন সম্মাননা এবং কৃতি শিক্ষার্থী সন্মানান-২০২১"
            )
        )
        ImageList.add(
            SlideModel(
                R.drawable.ajibobn_moktijudha_honor_of_teacher_3,
                "মুক্তিযোদ্ধা ও আজীবন সম্মাননা এবং কৃতি শিক্ষার্থী সন্মানান-২০২১"
            )
        )
        ImageList.add(
            SlideModel(
                R.drawable.stage_photo_1,
                "মুক্তিযোদ্ধা ও আজীবন সম্মাননা এবং কৃতি শিক্ষার্থী সন্মানান-২০২১"
            )
        )

        // ScaleTypes.FIT scales each image to fit the slider.
        image_slider.setImageList(ImageList,ScaleTypes.FIT)

        // The lambda's view parameter shadows onViewCreated's view, so the nav controller is found
        // from the clicked button's position in the hierarchy.
        btnLogin.setOnClickListener { view ->
            Navigation.findNavController(view).navigate(Main_Home_PageDirections.actionNavHomeToNavLogin())
        }
        btn_registration.setOnClickListener { view ->
            Navigation.findNavController(view).navigate(Main_Home_PageDirections.actionNavHomeToNavRegistration())
        }
    }
}
