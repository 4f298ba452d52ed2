/*
 * Declares the Dagger module that hands out one shared WeatherUtil and one shared DateFormatter.
 * Both are built from an Android Context that this module does not bind itself. The annotation
 * lists every class allowed to request injection through the module, and
 * FormatterModule$$ModuleAdapter mirrors that list and the two provider methods as string keys and
 * binding adapters. When the graph first asks for either formatter, the matching method runs with
 * the graph's Context, and later requests reuse that object.
 */
package com.sap.solheimcupandroid.modules;

import android.content.Context;

import com.sap.solheimcupandroid.SolheimApplication;
import com.sap.solheimcupandroid.adapter.AgendaCursorAdapter;
import com.sap.solheimcupandroid.adapter.BadgesCursorAdapter;
import com.sap.solheimcupandroid.adapter.EulaArrayAdapter;
import com.sap.solheimcupandroid.adapter.EventInformationArrayAdapter;
import com.sap.solheimcupandroid.adapter.ForecastAdapter;
import com.sap.solheimcupandroid.adapter.FormattedArrayAdapter;
import com.sap.solheimcupandroid.adapter.HeaderDetailArrayAdapter;
import com.sap.solheimcupandroid.adapter.HeritageHeaderDetailArrayAdapter;
import com.sap.solheimcupandroid.adapter.HeritagePlayerAdapter;
import com.sap.solheimcupandroid.adapter.LocationCursorAdapter;
import com.sap.solheimcupandroid.adapter.QuizAdapter;
import com.sap.solheimcupandroid.adapter.QuizCategoryAdapter;
import com.sap.solheimcupandroid.adapter.QuizPlayerAdapter;
import com.sap.solheimcupandroid.adapter.QuizRoundAdapter;
import com.sap.solheimcupandroid.adapter.SessionLocationAgendaCursorAdapter;
import com.sap.solheimcupandroid.adapter.TicketInformationArrayAdapter;
import com.sap.solheimcupandroid.adapter.TimelineArrayAdapter;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.helper.event.CountryHelper;
import com.sap.solheimcupandroid.data.helper.event.EventHelper;
import com.sap.solheimcupandroid.data.helper.event.PlayerFactHelper;
import com.sap.solheimcupandroid.data.helper.event.PlayerFactTypeHelper;
import com.sap.solheimcupandroid.data.helper.event.PlayerHelper;
import com.sap.solheimcupandroid.data.helper.event.SessionHelper;
import com.sap.solheimcupandroid.data.helper.event.SessionLocationHelper;
import com.sap.solheimcupandroid.data.helper.event.SessionSpeakersHelper;
import com.sap.solheimcupandroid.data.helper.event.SpeakerHelper;
import com.sap.solheimcupandroid.data.helper.event.TeamHelper;
import com.sap.solheimcupandroid.data.helper.event.TrackHelper;
import com.sap.solheimcupandroid.data.helper.gamification.BadgeHelper;
import com.sap.solheimcupandroid.data.helper.gamification.BadgeLevelHelper;
import com.sap.solheimcupandroid.data.helper.gamification.UserGamificationHelper;
import com.sap.solheimcupandroid.data.helper.quiz.FullQuizHelper;
import com.sap.solheimcupandroid.data.helper.quiz.FullQuizQuestionOccurrenceHelper;
import com.sap.solheimcupandroid.data.helper.quiz.FullQuizRoundHelper;
import com.sap.solheimcupandroid.data.helper.quiz.QuestionReplyHelper;
import com.sap.solheimcupandroid.data.helper.quiz.QuizAnswerHelper;
import com.sap.solheimcupandroid.data.helper.quiz.QuizCategoryHelper;
import com.sap.solheimcupandroid.data.helper.quiz.QuizCategoryOptionsHelper;
import com.sap.solheimcupandroid.data.helper.quiz.QuizIntentHelper;
import com.sap.solheimcupandroid.data.helper.quiz.QuizOpponentHelper;
import com.sap.solheimcupandroid.data.helper.quiz.QuizQuestionHelper;
import com.sap.solheimcupandroid.data.helper.quiz.QuizRoundOverviewHelper;
import com.sap.solheimcupandroid.data.helper.quiz.SmallQuizHelper;
import com.sap.solheimcupandroid.data.helper.quiz.SmallQuizQuestionOccurrenceHelper;
import com.sap.solheimcupandroid.data.helper.quiz.SmallQuizRoundHelper;
import com.sap.solheimcupandroid.data.helper.timeline.FBPostHelper;
import com.sap.solheimcupandroid.data.helper.timeline.SocialMediaConfigHelper;
import com.sap.solheimcupandroid.data.helper.timeline.SocialMediaFacebookConfigHelper;
import com.sap.solheimcupandroid.data.helper.timeline.SocialMediaTwitterConfigHelper;
import com.sap.solheimcupandroid.data.helper.timeline.TwitterPostHelper;
import com.sap.solheimcupandroid.data.helper.user.SessionFavouritesHelper;
import com.sap.solheimcupandroid.data.helper.user.UserCredentialsHelper;
import com.sap.solheimcupandroid.data.helper.user.UserHelper;
import com.sap.solheimcupandroid.ui.event.LiveScoreRoundActivity;
import com.sap.solheimcupandroid.ui.event.SessionDetailsActivity;
import com.sap.solheimcupandroid.ui.event.WeatherFragment;
import com.sap.solheimcupandroid.ui.heritage.HeritageMatchAdapter;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.PlayerFactUtil;
import com.sap.solheimcupandroid.utils.WeatherUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete = false lets the module depend on Context without binding it. The module therefore
 * works only in a graph that also holds a module providing Context, and linking fails without one.
 * The injects list names the entry points. Any further class that needs these formatters injected
 * through this module must be added here, and the adapter's INJECTS strings must carry the same
 * binary names, with nested classes written using $. Nothing in this module reads the injects list
 * itself; Dagger uses it to check and serve inject calls.
 */
@Module(complete = false,
        injects = {
                WeatherFragment.class,
                SessionDetailsActivity.SessionDetailsFragment.class,
                ForecastAdapter.class,
                BadgesCursorAdapter.class,
                AgendaCursorAdapter.class,
                PlayerFactUtil.class,
                SessionLocationAgendaCursorAdapter.class,
                SolheimApplication.class,
                ProviderHelper.class,
                UserHelper.class,
                UserCredentialsHelper.class,
                CountryHelper.class,
                EventHelper.class,
                PlayerHelper.class,
                SessionHelper.class,
                SessionLocationHelper.class,
                SpeakerHelper.class,
                TeamHelper.class,
                TrackHelper.class,
                SessionSpeakersHelper.class,
                PlayerFactHelper.class,
                PlayerFactTypeHelper.class,
                SessionFavouritesHelper.class,
                QuizOpponentHelper.class,
                QuizIntentHelper.class,
                SmallQuizHelper.class,
                FullQuizHelper.class,
                SmallQuizRoundHelper.class,
                QuizCategoryHelper.class,
                QuizAnswerHelper.class,
                QuestionReplyHelper.class,
                QuizCategoryOptionsHelper.class,
                FullQuizRoundHelper.class,
                QuizQuestionHelper.class,
                FullQuizQuestionOccurrenceHelper.class,
                SmallQuizQuestionOccurrenceHelper.class,
                HeritageMatchAdapter.class,
                FormattedArrayAdapter.class,
                HeritageHeaderDetailArrayAdapter.class,
                HeaderDetailArrayAdapter.class,
                EulaArrayAdapter.class,
                HeritagePlayerAdapter.class,
                EventInformationArrayAdapter.class,
                TicketInformationArrayAdapter.class,
                FBPostHelper.class,
                TimelineArrayAdapter.class,
                SocialMediaConfigHelper.class,
                SocialMediaFacebookConfigHelper.class,
                SocialMediaTwitterConfigHelper.class,
                LocationCursorAdapter.class,
                QuizAdapter.class,
                QuizCategoryAdapter.class,
                QuizRoundAdapter.class,
                QuizRoundOverviewHelper.class,
                QuizPlayerAdapter.class,
                TwitterPostHelper.class,
                BadgeHelper.class,
                BadgeLevelHelper.class,
                UserGamificationHelper.class,
                LiveScoreRoundActivity.class
        }
)
public class FormatterModule {

    // Singleton scope gives one WeatherUtil per object graph, built with whatever Context the
    // graph binds. The instance holds that Context for as long as the graph lives. The method name
    // must stay provideWeatherFormatter, because the adapter calls it by that name and records it
    // for error reports.
    @Provides @Singleton public WeatherUtil provideWeatherFormatter(Context context) { return new WeatherUtil(context); }

    // Same rules as the weather provider: one DateFormatter per graph, built from the graph's
    // Context. The adapter depends on the method name provideDateFormatter and on the single
    // Context parameter.
    @Provides @Singleton public DateFormatter provideDateFormatter(Context context) { return new DateFormatter(context); }

}
