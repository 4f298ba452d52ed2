/*
 * Registers FormatterModule with Dagger's runtime graph. It lists the classes the module may
 * inject, creates the module object and adds two singleton bindings, one for WeatherUtil and one
 * for DateFormatter. Each binding is an adapter: attach asks the linker for the Context binding,
 * getDependencies reports that binding so the graph can be checked, and get calls the matching
 * FormatterModule method with the resolved Context. Linking must run attach before any get,
 * because each adapter's context field stays null until attach assigns it.
 */
package com.sap.solheimcupandroid.modules;

import android.content.Context;

import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.WeatherUtil;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class FormatterModule$$ModuleAdapter extends ModuleAdapter<FormatterModule> {
  private static final String[] INJECTS = {
      "members/com.sap.solheimcupandroid.ui.event.WeatherFragment",
      "members/com.sap.solheimcupandroid.ui.event.SessionDetailsActivity$SessionDetailsFragment",
      "members/com.sap.solheimcupandroid.adapter.ForecastAdapter",
      "members/com.sap.solheimcupandroid.adapter.BadgesCursorAdapter",
      "members/com.sap.solheimcupandroid.adapter.AgendaCursorAdapter",
      "members/com.sap.solheimcupandroid.utils.PlayerFactUtil",
      "members/com.sap.solheimcupandroid.adapter.SessionLocationAgendaCursorAdapter",
      "members/com.sap.solheimcupandroid.SolheimApplication",
      "members/com.sap.solheimcupandroid.data.helper.ProviderHelper",
      "members/com.sap.solheimcupandroid.data.helper.user.UserHelper",
      "members/com.sap.solheimcupandroid.data.helper.user.UserCredentialsHelper",
      "members/com.sap.solheimcupandroid.data.helper.event.CountryHelper",
      "members/com.sap.solheimcupandroid.data.helper.event.EventHelper",
      "members/com.sap.solheimcupandroid.data.helper.event.PlayerHelper",
      "members/com.sap.solheimcupandroid.data.helper.event.SessionHelper",
      "members/com.sap.solheimcupandroid.data.helper.event.SessionLocationHelper",
      "members/com.sap.solheimcupandroid.data.helper.event.SpeakerHelper",
      "members/com.sap.solheimcupandroid.data.helper.event.TeamHelper",
      "members/com.sap.solheimcupandroid.data.helper.event.TrackHelper",
      "members/com.sap.solheimcupandroid.data.helper.event.SessionSpeakersHelper",
      "members/com.sap.solheimcupandroid.data.helper.event.PlayerFactHelper",
      "members/com.sap.solheimcupandroid.data.helper.event.PlayerFactTypeHelper",
      "members/com.sap.solheimcupandroid.data.helper.user.SessionFavouritesHelper",
      "members/com.sap.solheimcupandroid.data.helper.quiz.QuizOpponentHelper",
      "members/com.sap.solheimcupandroid.data.helper.quiz.QuizIntentHelper",
      "members/com.sap.solheimcupandroid.data.helper.quiz.SmallQuizHelper",
      "members/com.sap.solheimcupandroid.data.helper.quiz.FullQuizHelper",
      "members/com.sap.solheimcupandroid.data.helper.quiz.SmallQuizRoundHelper",
      "members/com.sap.solheimcupandroid.data.helper.quiz.QuizCategoryHelper",
      "members/com.sap.solheimcupandroid.data.helper.quiz.QuizAnswerHelper",
      "members/com.sap.solheimcupandroid.data.helper.quiz.QuestionReplyHelper",
      "members/com.sap.solheimcupandroid.data.helper.quiz.QuizCategoryOptionsHelper",
      "members/com.sap.solheimcupandroid.data.helper.quiz.FullQuizRoundHelper",
      "members/com.sap.solheimcupandroid.data.helper.quiz.QuizQuestionHelper",
      "members/com.sap.solheimcupandroid.data.helper.quiz.FullQuizQuestionOccurrenceHelper",
      "members/com.sap.solheimcupandroid.data.helper.quiz.SmallQuizQuestionOccurrenceHelper",
      "members/com.sap.solheimcupandroid.ui.heritage.HeritageMatchAdapter",
      "members/com.sap.solheimcupandroid.adapter.FormattedArrayAdapter",
      "members/com.sap.solheimcupandroid.adapter.HeritageHeaderDetailArrayAdapter",
      "members/com.sap.solheimcupandroid.adapter.HeaderDetailArrayAdapter",
      "members/com.sap.solheimcupandroid.adapter.EulaArrayAdapter",
      "members/com.sap.solheimcupandroid.adapter.HeritagePlayerAdapter",
      "members/com.sap.solheimcupandroid.adapter.EventInformationArrayAdapter",
      "members/com.sap.solheimcupandroid.adapter.TicketInformationArrayAdapter",
      "members/com.sap.solheimcupandroid.data.helper.timeline.FBPostHelper",
      "members/com.sap.solheimcupandroid.adapter.TimelineArrayAdapter",
      "members/com.sap.solheimcupandroid.data.helper.timeline.SocialMediaConfigHelper",
      "members/com.sap.solheimcupandroid.data.helper.timeline.SocialMediaFacebookConfigHelper",
      "members/com.sap.solheimcupandroid.data.helper.timeline.SocialMediaTwitterConfigHelper",
      "members/com.sap.solheimcupandroid.adapter.LocationCursorAdapter",
      "members/com.sap.solheimcupandroid.adapter.QuizAdapter",
      "members/com.sap.solheimcupandroid.adapter.QuizCategoryAdapter",
      "members/com.sap.solheimcupandroid.adapter.QuizRoundAdapter",
      "members/com.sap.solheimcupandroid.data.helper.quiz.QuizRoundOverviewHelper",
      "members/com.sap.solheimcupandroid.adapter.QuizPlayerAdapter",
      "members/com.sap.solheimcupandroid.data.helper.timeline.TwitterPostHelper",
      "members/com.sap.solheimcupandroid.data.helper.gamification.BadgeHelper",
      "members/com.sap.solheimcupandroid.data.helper.gamification.BadgeLevelHelper",
      "members/com.sap.solheimcupandroid.data.helper.gamification.UserGamificationHelper",
      "members/com.sap.solheimcupandroid.ui.event.LiveScoreRoundActivity",
  };
  /**
   * Empty because the module declares no static injections.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  /**
   * Empty because the module includes no other modules.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public FormatterModule$$ModuleAdapter() {
    // The two trailing arguments are complete and library, both false. The module leans on Context
    // without binding it, so the graph is not required to resolve every dependency from this
    // module alone.
    super(FormatterModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false, false);
  }

  /**
   * Supplies a fresh FormatterModule. Dagger passes this object to getBindings, and each adapter
   * keeps it to call the provider methods.
   */
  @Override public FormatterModule newModule() {
    return new FormatterModule();
  }

  @Override public void getBindings(BindingsGroup map, FormatterModule module) {
    // Keys are the plain fully qualified type names with no qualifier. Any unqualified request for
    // WeatherUtil or DateFormatter therefore resolves to these adapters, and renaming either class
    // means changing these strings.
    map.contributeProvidesBinding("com.sap.solheimcupandroid.utils.WeatherUtil", new ProvideWeatherFormatterProvidesAdapter(module));
    map.contributeProvidesBinding("com.sap.solheimcupandroid.utils.DateFormatter", new ProvideDateFormatterProvidesAdapter(module));
  }

  /**
   * Binding that defers to FormatterModule.provideWeatherFormatter. It implements Provider, so
   * get() is the single lookup path.
   */
  public static final class ProvideWeatherFormatterProvidesAdapter extends ProvidesBinding<WeatherUtil>
      implements Provider<WeatherUtil> {
    /**
     * Module whose provider method get calls. It is fixed at construction.
     */
    private final FormatterModule module;
    /**
     * Assigned by attach during linking and null before that.
     */
    private Binding<Context> context;

    public ProvideWeatherFormatterProvidesAdapter(FormatterModule module) {
      // The true argument marks the binding as singleton, matching @Singleton, so Dagger caches
      // the first result and provideWeatherFormatter runs once per graph. The last two arguments
      // name the source module and method for error reports.
      super("com.sap.solheimcupandroid.utils.WeatherUtil", true, "com.sap.solheimcupandroid.modules.FormatterModule", "provideWeatherFormatter");
      this.module = module;
      // Clears the library flag, which Dagger consults when it reports bindings that nothing uses.
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // FormatterModule.class is passed as the requiring module, so a missing Context binding is
      // reported against it. The unchecked cast holds because the key names Context.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", FormatterModule.class, getClass().getClassLoader());
    }

    /**
     * Reports Context as the only dependency, so graph validation can check that it exists and
     * detect cycles. injectMembersBindings is left alone because the adapter injects no fields.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    /**
     * Resolves Context through the linked binding and hands it to the module. The singleton flag
     * limits this to the first request.
     */
    @Override public WeatherUtil get() {
      return module.provideWeatherFormatter(context.get());
    }
  }

  /**
   * Same shape as the WeatherUtil adapter, keyed on DateFormatter and calling
   * provideDateFormatter.
   */
  public static final class ProvideDateFormatterProvidesAdapter extends ProvidesBinding<DateFormatter>
      implements Provider<DateFormatter> {
    private final FormatterModule module;
    private Binding<Context> context;

    public ProvideDateFormatterProvidesAdapter(FormatterModule module) {
      super("com.sap.solheimcupandroid.utils.DateFormatter", true, "com.sap.solheimcupandroid.modules.FormatterModule", "provideDateFormatter");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Requests the same Context key as the weather adapter.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", FormatterModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public DateFormatter get() {
      // Calls provideDateFormatter only after attach has linked the context field.
      return module.provideDateFormatter(context.get());
    }
  }
}
