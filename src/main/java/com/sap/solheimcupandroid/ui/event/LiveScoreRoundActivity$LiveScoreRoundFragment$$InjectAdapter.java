/*
 * Lets a Dagger object graph build the round-details fragment and fill its DateFormatter field.
 * attach looks up the DateFormatter binding through the Linker, and getDependencies reports it as
 * a members-injection dependency. get creates a fragment with the no-argument constructor and then
 * calls injectMembers to set mDateUtils. attach must run before get or injectMembers, since both
 * read the binding it stores.
 */
package com.sap.solheimcupandroid.ui.event;

import com.sap.solheimcupandroid.utils.DateFormatter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides the fragment and injects its fields marked with @Inject
 */
public final class LiveScoreRoundActivity$LiveScoreRoundFragment$$InjectAdapter extends Binding<LiveScoreRoundActivity.LiveScoreRoundFragment>
        implements Provider<LiveScoreRoundActivity.LiveScoreRoundFragment>, MembersInjector<LiveScoreRoundActivity.LiveScoreRoundFragment> {

    /**
     * Binding looked up in attach; it stays null until then.
     */
    private Binding<DateFormatter> mDateUtils;

    public LiveScoreRoundActivity$LiveScoreRoundFragment$$InjectAdapter() {
        super("com.sap.solheimcupandroid.ui.event.LiveScoreRoundActivity$LiveScoreRoundFragment", "members/com.sap.solheimcupandroid.ui.event.LiveScoreRoundActivity$LiveScoreRoundFragment", false,
                LiveScoreRoundActivity.LiveScoreRoundFragment.class);
    }

    @Override public void attach(Linker linker) {
        mDateUtils = (Binding<DateFormatter>) linker.requestBinding("com.sap.solheimcupandroid.utils.DateFormatter", LiveScoreRoundActivity.LiveScoreRoundFragment.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDateUtils);
    }

    @Override public LiveScoreRoundActivity.LiveScoreRoundFragment get() {
        LiveScoreRoundActivity.LiveScoreRoundFragment result = new LiveScoreRoundActivity.LiveScoreRoundFragment();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(LiveScoreRoundActivity.LiveScoreRoundFragment object) {
        // Each call asks the binding for a value, so whether fragments share one DateFormatter
        // depends on how the graph binds that type.
        object.mDateUtils = mDateUtils.get();
    }
}
