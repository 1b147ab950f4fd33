/*
 * Abstract type with no body that gathers the injector interfaces of many screens, together with
 * the Hilt fragment component and fragment entry point. The screens are buy, battery schedule, car
 * control, climate timer detail and list, chat, two feed variants, spaces check-in, assistance and
 * you. A class implementing it must provide every member these interfaces declare, so adding a
 * screen injector here widens that obligation.
 */
package com.telmeno.explore;

import com.telmeno.explore.ui.buy.BuyFragmentInjector;
import com.telmeno.explore.ui.car.BatteryScheduleFragmentInjector;
import com.telmeno.explore.ui.car.CarControlMainFragmentInjector;
import com.telmeno.explore.ui.car.ClimateTimerDetailFragmentInjector;
import com.telmeno.explore.ui.car.ClimateTimersFragmentInjector;
import com.telmeno.explore.ui.chat.ChatFragmentInjector;
import com.telmeno.explore.ui.feed.FeedFragmentInjector;
import com.telmeno.explore.ui.feed.FeedFragmentInjectorAlt;
import com.telmeno.explore.ui.you.YouFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseScreen implements BuyFragmentInjector, BatteryScheduleFragmentInjector, CarControlMainFragmentInjector, ClimateTimerDetailFragmentInjector, ClimateTimersFragmentInjector, ChatFragmentInjector, FeedFragmentInjector, FeedFragmentInjectorAlt, com.telmeno.explore.ui.spaces.SpacesCheckinInjector,
        com.telmeno.explore.ui.support.AssistanceFragmentInjector, YouFragmentInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {}
