package com.torvatec.chargenow.presentation.views.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask

import com.torvatec.chargenow.business.helper.EndAnimatorListener
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.extension.initAnimation
import com.torvatec.chargenow.extension.playEnd
import com.torvatec.chargenow.extension.playFromStartThenLoop
import com.torvatec.chargenow.presentation.customviews.ActivatableViewPager
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonOnboarding
import com.torvatec.chargenow.presentation.views.map.map.MapActivity
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.material.tabs.TabLayout

import javax.inject.Inject

/**
 * Activity that shows Welcome screens to the user
 */
class WelcomeActivity : AppCompatActivity(), WelcomeFragment.Listener {

	companion object {

		/**
		 * Creates an Intent for the Activity.
		 */
		fun createIntent(context: Context): Intent {
			return Intent(context, WelcomeActivity::class.java)
		}
	}

	// Last scroll state of the pager, 0 when idle
	private var currentPage = 0

	@Inject
	lateinit var viewModel: WelcomeCallbacks

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		DaggerInjector.getInstance().appComponent.injectWelcomeActivity(this)
		setContentView(R.layout.activity_welcome)
		setupPager()

		bindButtons()

		startIntroAnimation()
	}

	private val animationListener = object : LottieListener<LottieComposition> {
		override fun onResult(composition: LottieComposition?) {
			// Every page load shares this listener. It swaps in the loaded composition and
			// restarts the loop.
			findViewById<LottieAnimationView>(R.id.lottie_animation).setComposition(composition!!)
			findViewById<LottieAnimationView>(R.id.lottie_animation).playFromStartThenLoop()
		}
	}

	/**
	 * Fades out all content and opens the MapActivity.
	 */
	private fun fadeOutContent() {
		// Both buttons are disabled first, so a second tap cannot start another fade and open the
		// map twice.
		findViewById<Button>(R.id.skip_btn).isEnabled = false
		findViewById<DCSButtonOnboarding>(R.id.complete_btn).isEnabled = false
		findViewById<LottieAnimationView>(R.id.lottie_animation).cancelAnimation()
		findViewById<LottieAnimationView>(R.id.lottie_animation).animate().alpha(0f).setDuration(350)
		findViewById<ActivatableViewPager>(R.id.pager).animate().alpha(0f).setDuration(350)
		findViewById<TabLayout>(R.id.tabDots).animate().alpha(0f).setDuration(350)
		findViewById<Button>(R.id.skip_btn).animate().alpha(0f).setDuration(350)
		findViewById<DCSButtonOnboarding>(R.id.complete_btn).animate().alpha(0f).setDuration(350)
		// The map opens only when the loading label has finished fading in, after 350 ms. The
		// other views fade out over the same time.
		findViewById<TextView>(R.id.welcome_loading).animate()
				.alpha(1f)
				.setDuration(350)
				.setListener(EndAnimatorListener { openMap() })
	}

	/**
	 * Opens the MapActivity and finishes WelcomeActivity.
	 */
	private fun openMap() {
		startActivity(MapActivity.createIntent(this))
		finish()
	}

	/**
	 * Fades the visibility of the pager dots, if they are not already at the given alpha level.
	 */
	private fun setDotsAlpha(hidden: Boolean) {
		val target = if(hidden) 0f else 1f
		// If the dots already sit at the target alpha, no new fade is started.
		findViewById<TabLayout>(R.id.tabDots).takeIf { it.alpha != target }
				?.animate()
				?.alpha(target)
				?.setDuration(350)
	}

	/**
	 * Binds the skip and the complete button, both fade out the content and open the MapActivity.
	 */
	private fun bindButtons() {
		findViewById<Button>(R.id.skip_btn).setOnClickListener {
			viewModel.acknowledge()
			fadeOutContent()
		}

		findViewById<DCSButtonOnboarding>(R.id.complete_btn).setOnClickListener {
			viewModel.disableAnnouncements()
			fadeOutContent()
		}
	}

	/**
	 * Starts the first intro animation by loading the animation resource.
	 */
	private fun startIntroAnimation() {
		findViewById<LottieAnimationView>(R.id.lottie_animation).initAnimation()
		// Only the first page is loaded here. Later pages are loaded from onPageSelected.
		loadPageAnimation(0)
	}

	/**
	 * Registers page listeners.
	 * For updating the visibility of the pager dots.
	 */
	private fun setupPageListener() {
		findViewById<ActivatableViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {
				currentPage = state
				if(state == 0)
					findViewById<ActivatableViewPager>(R.id.pager).setSwipingEnabled(true)
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			override fun onPageSelected(position: Int) {
				playPageAnimation(position)
				// The dots fade out only on the last page, e.g. position 3 with a count of 4, and
				// fade back in on any other page.
				setDotsAlpha(position + 1 == findViewById<ActivatableViewPager>(R.id.pager).adapter?.count)
			}

		})
	}

	/**
	 * Sets up the listener for the last page to adjust the Button position and alpha.
	 * @param transformer The transformer.
	 */
	private fun setupParallax(transformer: WelcomePageTransformer) {
		transformer.setListener(object : WelcomePageTransformer.PositionListener {
			override fun onButtonPositioned(alpha: Float, y: Int) {
				findViewById<DCSButtonOnboarding>(R.id.complete_btn).alpha = alpha
				// The transformer drives the complete button's alpha and y position while the
				// pages move.
				findViewById<DCSButtonOnboarding>(R.id.complete_btn).y = y.toFloat()
			}
		})
	}

	/**
	 * Sets up the pager component.
	 * Configures TabLayout, PagerAdapter and PageTransformations.
	 */
	private fun setupPager() {
		// The pager dots cannot be used to switch pages
		findViewById<TabLayout>(R.id.tabDots)?.touchables?.forEach { it.isEnabled = false }
		// With autoRefresh set to true, the dots pick up the adapter that is assigned on the next
		// lines.
		findViewById<TabLayout>(R.id.tabDots).setupWithViewPager(findViewById<ActivatableViewPager>(R.id.pager), true)

		findViewById<ActivatableViewPager>(R.id.pager).adapter = WelcomePagerAdapter(supportFragmentManager)
		val transformer = WelcomePageTransformer()
		findViewById<ActivatableViewPager>(R.id.pager).setPageTransformer(true, transformer)
		ViewPagerScroller(findViewById<ActivatableViewPager>(R.id.pager), 1200)

		setupPageListener()
		setupParallax(transformer)
	}

	/**
	 * Plays the end of the current animation and when complete, loads the animation of the given page.
	 */
	private fun playPageAnimation(page: Int) {
		// The next page's animation loads only after the current one has played to its end.
		findViewById<LottieAnimationView>(R.id.lottie_animation).playEnd {
			loadPageAnimation(page)
		}
	}

	/**
	 * Adds the animation to the LottieAnimationView from Resources and asset folder.
	 */
	private fun loadPageAnimation(i: Int) {
		val animation = loadAnimationResource(i)
		val listener = animationListener
		// After a failed load onResult is never called, so the view keeps its current composition.
		val failureListener = LottieListener<Throwable> {
			// loading failures are ignored
		}
		animation.addListener(listener)
		animation.addFailureListener(failureListener)
	}

	/**
	 * Loads an animation from Resources by a given index.
	 */
	private fun loadAnimationResource(i: Int): LottieTask<LottieComposition> {
		return when(i) {
			0 -> {
				// Each image folder matches the raw resource of the same index.
				findViewById<LottieAnimationView>(R.id.lottie_animation).imageAssetsFolder = "lottie/welcome_1"
				LottieCompositionFactory.fromRawRes(this, R.raw.welcome_1)
			}
			1 -> {
				findViewById<LottieAnimationView>(R.id.lottie_animation).imageAssetsFolder = "lottie/welcome_2"
				LottieCompositionFactory.fromRawRes(this, R.raw.welcome_2)
			}
			2 -> {
				findViewById<LottieAnimationView>(R.id.lottie_animation).imageAssetsFolder = "lottie/welcome_3"
				LottieCompositionFactory.fromRawRes(this, R.raw.welcome_3)
			}
			else -> {
				// Any index other than 0 to 2 falls back to the fourth animation.
				findViewById<LottieAnimationView>(R.id.lottie_animation).imageAssetsFolder = "lottie/welcome_4"
				LottieCompositionFactory.fromRawRes(this, R.raw.welcome_4)
			}
		}
	}

	// Methods of WelcomeFragment.Listener
	override fun onNextPage() {
		val count = findViewById<ActivatableViewPager>(R.id.pager).adapter?.count
		val currentItem = findViewById<ActivatableViewPager>(R.id.pager).currentItem
		// There is no next page on the last page. When no adapter is set, count is null and this
		// check is skipped.
		if(count != null && currentItem == count - 1) return

		// currentPage holds the pager's scroll state, not a page index. A step starts only when
		// the pager is idle (0), so taps during a running scroll are dropped.
		if(currentPage == 0) {
			// Swiping stays off during a button-driven step. The page listener turns it back on
			// when the scroll state returns to idle.
			findViewById<ActivatableViewPager>(R.id.pager).setSwipingEnabled(false)
			findViewById<ActivatableViewPager>(R.id.pager).setCurrentItem(findViewById<ActivatableViewPager>(R.id.pager).currentItem + 1, true)
		}
	}

	override fun onPreviousPage() {
		val currentItem = findViewById<ActivatableViewPager>(R.id.pager).currentItem
		if(currentItem == 0) return
		// The first page has no previous page. The same idle check as onNextPage applies.
		if(currentPage == 0) {
			findViewById<ActivatableViewPager>(R.id.pager).setSwipingEnabled(false)
			findViewById<ActivatableViewPager>(R.id.pager).setCurrentItem(findViewById<ActivatableViewPager>(R.id.pager).currentItem - 1, true)
		}
	}
}
