/*
 * Describes each app brand as an enum constant and answers fixed feature questions about it. Every
 * getter switches on the constant and returns a hard-coded value, so no state is shared and calls
 * can happen in any order. getOnboardingKeys works the same way but picks an ordered list of title
 * and content string resource pairs, held in OnboardingPair. Each switch lists all eleven
 * constants, and its default branch throws NoWhenBranchMatchedException. A constant added without
 * being listed in a switch therefore makes that getter throw at runtime instead of falling back to
 * a value.
 */
package com.torvatec.chargenow.app.config;

import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum AppBrand {
	BMW_CHARGING,
	CHARGENOW_FOR_BUSINESS,
	E_CHARGE,
	ROUTING,
	CHARGE_AND_FUEL,
	MINI,
	SIEMENS,
	HYUNDAI,
	KIA,
	FCA,
	CHARGE_NOW_B2C;

	/**
	 * True for exactly two of the eleven constants and false for the other nine; several getters
	 * below are defined in terms of this same pair.
	 */
	public final boolean isFleetsApp() {
		boolean supported;
		switch (this) {
			case CHARGENOW_FOR_BUSINESS: case SIEMENS:
				supported = true;
				break;
			case BMW_CHARGING: case E_CHARGE: case ROUTING: case CHARGE_AND_FUEL: case MINI: case HYUNDAI: case KIA: case FCA: case CHARGE_NOW_B2C:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * True for a single constant, which is one of the two isFleetsApp constants; the other fleets
	 * constant and the nine non-fleets constants return false.
	 */
	public final boolean getSupportsChargingCardActivation() {
		boolean supported;
		switch (this) {
			case CHARGENOW_FOR_BUSINESS:
				supported = true;
				break;
			case ROUTING: case CHARGE_AND_FUEL: case BMW_CHARGING: case E_CHARGE: case MINI: case HYUNDAI: case KIA: case FCA: case CHARGE_NOW_B2C: case SIEMENS:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * True for six constants, E_CHARGE among them; ROUTING, CHARGE_AND_FUEL, both fleets constants
	 * and the last-declared constant return false.
	 */
	public final boolean getSupportsInvoices() {
		boolean supported;
		switch (this) {
			case BMW_CHARGING: case E_CHARGE: case MINI: case FCA: case HYUNDAI: case KIA:
				supported = true;
				break;
			case ROUTING: case CHARGE_AND_FUEL: case CHARGENOW_FOR_BUSINESS: case SIEMENS: case CHARGE_NOW_B2C:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * One of five getters that are true for ROUTING alone, together with dongle connection, in-app
	 * navigation and the two further down; changing which brands get these features means editing
	 * each switch separately.
	 */
	public final boolean getSupportsAdvancedRoutePlanning() {
		boolean supported;
		switch (this) {
			case ROUTING:
				supported = true;
				break;
			case BMW_CHARGING: case E_CHARGE: case MINI: case CHARGE_AND_FUEL: case CHARGENOW_FOR_BUSINESS: case SIEMENS: case HYUNDAI: case KIA: case FCA: case CHARGE_NOW_B2C:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * True only for CHARGE_AND_FUEL; the ten other constants return false.
	 */
	public final boolean getSupportsGasStations() {
		boolean supported;
		switch (this) {
			case CHARGE_AND_FUEL:
				supported = true;
				break;
			case BMW_CHARGING: case CHARGENOW_FOR_BUSINESS: case E_CHARGE: case MINI: case SIEMENS: case FCA: case HYUNDAI: case KIA: case CHARGE_NOW_B2C: case ROUTING:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * Same case split as getSupportsAdvancedRoutePlanning: true only for ROUTING.
	 */
	public final boolean getSupportsDongleConnection() {
		boolean supported;
		switch (this) {
			case ROUTING:
				supported = true;
				break;
			case BMW_CHARGING: case E_CHARGE: case MINI: case CHARGE_AND_FUEL: case CHARGENOW_FOR_BUSINESS: case SIEMENS: case HYUNDAI: case KIA: case FCA: case CHARGE_NOW_B2C:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * Again true only for ROUTING, matching the route planning and dongle getters.
	 */
	public final boolean getSupportsInAppNavigation() {
		boolean supported;
		switch (this) {
			case ROUTING:
				supported = true;
				break;
			case BMW_CHARGING: case E_CHARGE: case MINI: case CHARGE_AND_FUEL: case CHARGENOW_FOR_BUSINESS: case SIEMENS: case HYUNDAI: case KIA: case FCA: case CHARGE_NOW_B2C:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * True for the same single constant as getSupportsChargingCardActivation; the second fleets
	 * constant returns false here too.
	 */
	public final boolean getSupportsPasswordReset() {
		boolean supported;
		switch (this) {
			case CHARGENOW_FOR_BUSINESS:
				supported = true;
				break;
			case BMW_CHARGING: case E_CHARGE: case MINI: case CHARGE_AND_FUEL: case ROUTING: case SIEMENS: case HYUNDAI: case KIA: case FCA: case CHARGE_NOW_B2C:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * False for just one constant: the fleets constant that lacks charging card activation and
	 * password reset. The other ten return true.
	 */
	public final boolean getSupportsCustomerHotline() {
		boolean supported;
		switch (this) {
			case BMW_CHARGING: case ROUTING: case CHARGE_AND_FUEL: case E_CHARGE: case MINI: case HYUNDAI: case KIA: case FCA: case CHARGENOW_FOR_BUSINESS: case CHARGE_NOW_B2C:
				supported = true;
				break;
			case SIEMENS:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * Equals !isFleetsApp for all eleven constants. So the fleets constant that has a customer
	 * hotline returns false here, showing that this flag does not follow from
	 * getSupportsCustomerHotline.
	 */
	public final boolean getSupportsLocalizedCustomerHotline() {
		boolean supported;
		switch (this) {
			case BMW_CHARGING: case ROUTING: case CHARGE_AND_FUEL: case E_CHARGE: case MINI: case HYUNDAI: case KIA: case FCA: case CHARGE_NOW_B2C:
				supported = true;
				break;
			case CHARGENOW_FOR_BUSINESS: case SIEMENS:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * False only for ROUTING. This getter and getSupportsRating are the two where ROUTING is the
	 * single exception.
	 */
	public final boolean getSupportsLogin() {
		boolean supported;
		switch (this) {
			case BMW_CHARGING: case E_CHARGE: case MINI: case CHARGE_AND_FUEL: case CHARGENOW_FOR_BUSINESS: case SIEMENS: case HYUNDAI: case KIA: case FCA: case CHARGE_NOW_B2C:
				supported = true;
				break;
			case ROUTING:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * True only for ROUTING, like the other ROUTING-only getters.
	 */
	public final boolean getSupportsInstabug() {
		boolean supported;
		switch (this) {
			case ROUTING:
				supported = true;
				break;
			case CHARGE_AND_FUEL: case BMW_CHARGING: case CHARGENOW_FOR_BUSINESS: case E_CHARGE: case MINI: case SIEMENS: case FCA: case HYUNDAI: case KIA: case CHARGE_NOW_B2C:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * The six constants of getSupportsInvoices plus the last-declared constant, seven in all;
	 * ROUTING, CHARGE_AND_FUEL and both fleets constants return false.
	 */
	public final boolean getSupportsPromoCodes() {
		boolean supported;
		switch (this) {
			case BMW_CHARGING: case E_CHARGE: case MINI: case HYUNDAI: case KIA: case FCA: case CHARGE_NOW_B2C:
				supported = true;
				break;
			case ROUTING: case CHARGE_AND_FUEL: case CHARGENOW_FOR_BUSINESS: case SIEMENS:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * Same split as getSupportsLogin: every constant except ROUTING returns true.
	 */
	public final boolean getSupportsRating() {
		boolean supported;
		switch (this) {
			case CHARGE_AND_FUEL: case BMW_CHARGING: case CHARGENOW_FOR_BUSINESS: case E_CHARGE: case MINI: case SIEMENS: case HYUNDAI: case KIA: case FCA: case CHARGE_NOW_B2C:
				supported = true;
				break;
			case ROUTING:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * The fifth getter that is true for ROUTING alone.
	 */
	public final boolean getSupportsAmenities() {
		boolean supported;
		switch (this) {
			case ROUTING:
				supported = true;
				break;
			case BMW_CHARGING: case E_CHARGE: case MINI: case CHARGE_AND_FUEL: case CHARGENOW_FOR_BUSINESS: case SIEMENS: case HYUNDAI: case KIA: case FCA: case CHARGE_NOW_B2C:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * False only for CHARGE_AND_FUEL and ROUTING. Both fleets constants are true here, unlike in
	 * getSupportsInvoices.
	 */
	public final boolean getSupportsContractView() {
		boolean supported;
		switch (this) {
			case BMW_CHARGING: case MINI: case E_CHARGE: case HYUNDAI: case KIA: case FCA: case CHARGE_NOW_B2C: case CHARGENOW_FOR_BUSINESS: case SIEMENS:
				supported = true;
				break;
			case CHARGE_AND_FUEL: case ROUTING:
				supported = false;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return supported;
	}

	/**
	 * Builds a new list on each call from one of three fixed arrays, keeping the written order.
	 * ROUTING gets four pages: find, plan, navigate, relax. Eight constants get find, navigate,
	 * charge, monitor. The two fleets constants get find, navigate, charge, without monitor.
	 */
	@NotNull
	public final List<OnboardingPair> getOnboardingKeys() {
		List<OnboardingPair> list;
		switch (this) {
			case ROUTING:
				list = kotlin.collections.CollectionsKt.listOf(new OnboardingPair[]{
						new OnboardingPair(R.string.onboarding_find_title, R.string.onboarding_find_content),
						new OnboardingPair(R.string.onboarding_plan_title, R.string.onboarding_plan_content),
						new OnboardingPair(R.string.onboarding_navigate_title, R.string.onboarding_navigate_content),
						new OnboardingPair(R.string.onboarding_relax_title, R.string.onboarding_relax_content)});
				break;
			case BMW_CHARGING: case E_CHARGE: case MINI: case CHARGE_AND_FUEL: case HYUNDAI: case KIA: case FCA: case CHARGE_NOW_B2C:
				list = kotlin.collections.CollectionsKt.listOf(new OnboardingPair[]{
						new OnboardingPair(R.string.onboarding_find_title, R.string.onboarding_find_content),
						new OnboardingPair(R.string.onboarding_navigate_title, R.string.onboarding_navigate_content),
						new OnboardingPair(R.string.onboarding_charge_title, R.string.onboarding_charge_content),
						new OnboardingPair(R.string.onboarding_monitor_title, R.string.onboarding_monitor_content)});
				break;
			case SIEMENS: case CHARGENOW_FOR_BUSINESS:
				list = kotlin.collections.CollectionsKt.listOf(new OnboardingPair[]{
						new OnboardingPair(R.string.onboarding_find_title, R.string.onboarding_find_content),
						new OnboardingPair(R.string.onboarding_navigate_title, R.string.onboarding_navigate_content),
						new OnboardingPair(R.string.onboarding_charge_title, R.string.onboarding_charge_content)});
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
		return list;
	}

	/**
	 * One onboarding page as a pair of string resource ids, one for the title and one for the
	 * body; equality and hash depend only on those two ints.
	 */
	public static final class OnboardingPair {
		private final int titleId;
		private final int contentId;

		public OnboardingPair(int titleId, int contentId) {
			this.titleId = titleId;
			this.contentId = contentId;
		}

		public final int getContentId() {
			return contentId;
		}

		public final int getTitleId() {
			return titleId;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			// The same reference returns true at once. Otherwise the result is true only for
			// another OnboardingPair with both ids equal; anything else, null included, gives
			// false.
			if (this != other) {
				if (other instanceof OnboardingPair) {
					OnboardingPair pair = (OnboardingPair) other;
					if (titleId == pair.titleId && contentId == pair.contentId) {
						return true;
					}
				}
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			// Combines the ids as titleId * 31 + contentId, so titleId 2 with contentId 5 gives
			// 67. Equal pairs always hash alike, and int overflow on large ids just wraps.
			return titleId * 31 + contentId;
		}

		@Override
		@NotNull
		public String toString() {
			return "OnboardingPair(titleId=" + titleId + ", contentId=" + contentId + ")";
		}
	}
}
