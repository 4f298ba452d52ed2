/*
 * Supplies SessionDetailsFragment instances to Dagger and fills their DateFormatter field. attach
 * asks the linker for the DateFormatter binding, getDependencies reports it as a members-injection
 * dependency, injectMembers copies its current value into the fragment's mDateUtils, and get
 * builds a fragment with the no-argument constructor and then injects it. attach must run before
 * get or injectMembers, because mDateUtils stays null until the linker has resolved it.
 */
package com.sap.solheimcupandroid.ui.event;

import com.sap.solheimcupandroid.utils.DateFormatter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SessionDetailsActivity$SessionDetailsFragment$$InjectAdapter extends Binding<SessionDetailsActivity.SessionDetailsFragment> implements Provider<SessionDetailsActivity.SessionDetailsFragment>, MembersInjector<SessionDetailsActivity.SessionDetailsFragment> {
    private Binding<DateFormatter> mDateUtils;

    public SessionDetailsActivity$SessionDetailsFragment$$InjectAdapter() {
        // The two keys are the fragment's fully qualified name, the second prefixed with
        // "members/": one for providing instances, one for injecting members.
        super("com.sap.solheimcupandroid.ui.event.SessionDetailsActivity$SessionDetailsFragment", "members/com.sap.solheimcupandroid.ui.event.SessionDetailsActivity$SessionDetailsFragment", false, SessionDetailsActivity.SessionDetailsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mDateUtils = (Binding<DateFormatter>)linker.requestBinding("com.sap.solheimcupandroid.utils.DateFormatter", SessionDetailsActivity.SessionDetailsFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The dependency goes only into the members set because the fragment is built with a
        // no-argument constructor, so nothing is needed for construction itself.
        injectMembersBindings.add(mDateUtils);
    }

    @Override
    public SessionDetailsActivity.SessionDetailsFragment get() {
        SessionDetailsActivity.SessionDetailsFragment result = new SessionDetailsActivity.SessionDetailsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SessionDetailsActivity.SessionDetailsFragment object) {
        object.mDateUtils = mDateUtils.get();
    }
}
