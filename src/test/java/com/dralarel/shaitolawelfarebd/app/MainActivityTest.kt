/*
 * Starts MainActivity and checks that its nav host shows the home page with both image sliders
 * filled.
 */
package com.dralarel.shaitolawelfarebd.app

import androidx.viewpager.widget.ViewPager
import com.denzcoskun.imageslider.ImageSlider
import com.dralarel.shaitolawelfarebd.app.view.MainActivity
import com.dralarel.shaitolawelfarebd.app.view.home_page.Main_Home_Page
import com.smarteist.autoimageslider.SliderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {

    @Test
    fun startShowsHomePageWithBothSliders() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The nav host attaches its fragment only after the looper runs, so the test waits for it
        // rather than reading it at once.
        waitUntil { currentFragment(activity, R.id.nav_host_fragment) != null }
        assertTrue(currentFragment(activity, R.id.nav_host_fragment) is Main_Home_Page)
        val captioned = activity.view<ImageSlider>(R.id.image_slider).getChildAt(0) as ViewPager
        assertEquals(7, captioned.adapter!!.count)
        val slider = activity.view<SliderView>(R.id.imageSlider).getChildAt(0) as ViewPager
        assertEquals(3, slider.adapter!!.count)
        // A nonzero child count shows pages were laid out, not only counted by the adapter.
        assertTrue(slider.childCount > 0)
    }
}
