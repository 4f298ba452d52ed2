/*
 * Shows a timeline of Facebook and Twitter posts. Creating the view fills the list with a single
 * loading row. Each onResume starts a background thread that asks SocialMediaPostsUpdateHelper for
 * posts and turns them into Timeline rows, then posts a Notifier to the main looper, which swaps
 * those rows into the list behind the adapter. On failure, a single "No posts found" row replaces
 * the list. The fragment also handles a menu action that opens the share screen.
 */
package com.sap.solheimcupandroid.ui.event;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.TimelineArrayAdapter;
import com.sap.solheimcupandroid.data.helper.timeline.SocialMediaPostsUpdateHelper;
import com.sap.solheimcupandroid.data.pojo.timeline.FacebookPost;
import com.sap.solheimcupandroid.data.pojo.timeline.SocialMediaPost;
import com.sap.solheimcupandroid.data.pojo.timeline.TwitterPost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimelineFragment extends ListFragment {
	private TimelineArrayAdapter mTimelineAdapter;
	private SocialMediaPostsUpdateHelper mSocialMediaPostsUpdateHelper = new SocialMediaPostsUpdateHelper();
	
	//for timeline
	private TimelineContent content = new TimelineContent();
	/**
	 * Holds the list the adapter shows; after onCreateView, only Notifier changes it.
	 */
	class TimelineContent {
		public List<TimelineArrayAdapter.Timeline> content;
	}
	
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is built on this same list, so Notifier changes the rows by mutating it
        // and then notifying the adapter.
        content.content = new ArrayList<TimelineArrayAdapter.Timeline>();
        // Placeholder row, with loading set to true, that stays until the first Notifier replaces
        // the list's contents.
        TimelineArrayAdapter.Timeline newTL = new TimelineArrayAdapter.Timeline();
        newTL.message = getActivity().getString(R.string.timeline_load);
        newTL.imageURL = null;
        newTL.header = getActivity().getString(R.string.timeline_load_header);
        newTL.loading = true;
        
        setHasOptionsMenu(true);//so can see post action bar button
        
        content.content.add(newTL);
        mTimelineAdapter = new TimelineArrayAdapter(getActivity(), R.layout.row_timeline_information, content.content);
        setListAdapter(mTimelineAdapter);
        ListView listView = ButterKnife.findById( rootView, android.R.id.list );
        listView.setFooterDividersEnabled( true );
        listView.setClickable( false );
        listView.setFocusable( false );
        
        listView.setSelector( android.R.color.transparent );
        
        return rootView;
    }
    
    @Override
    public void onResume(){
    	// A new thread starts on each resume, so every return to the fragment fetches the posts
    	// again, off the main thread.
    	Thread updateThread = new Thread( new SocialMediaUpdate() );
    	updateThread.start();
    	super.onResume();
    }

    private class Notifier implements Runnable {

        /**
         * Rows built on the background thread; run copies them into the shown list and doesn't
         * show this list directly.
         */
        private final List<TimelineArrayAdapter.Timeline> mPosts;

        Notifier( List<TimelineArrayAdapter.Timeline> posts ) {
            mPosts = posts;
        }

        @Override
        public void run() {
        	// Runs only on the main thread, through a Handler on the main looper, so the list
        	// the adapter shows changes only here, together with its notification.
        	TimelineFragment.this.content.content.clear();
        	TimelineFragment.this.content.content.addAll( mPosts );
        	mTimelineAdapter.notifyDataSetChanged();
        }
    }
    
    private class SocialMediaUpdate implements Runnable {
		@Override
		public void run() {
			// getActivity returns null once the fragment is detached, and in that case no update
			// is requested.
			Context context = TimelineFragment.this.getActivity();
			if ( context != null ) {
				TimelineFragment.this.mSocialMediaPostsUpdateHelper.update( context, new SocialMediaPostsUpdateHelper.SocialMediaPostUpdateCallback() {
					@Override
					protected void onPostsUpdated( List<SocialMediaPost> allPosts ) {
						// The rows are built here and handed to the main thread; a finishing
						// activity gets none.
						final List<TimelineArrayAdapter.Timeline> posts = new ArrayList<TimelineArrayAdapter.Timeline>();
				        if ( TimelineFragment.this.getActivity() != null && !TimelineFragment.this.getActivity().isFinishing() ) {
				            // Each kind of post keeps its own last added post, so duplicates are
				            // found only between consecutive added posts of the same kind,
				            // compared with equals.
				            FacebookPost previousfbPost = null;
				            TwitterPost previoustweetPost = null;
				            
				            Iterator<SocialMediaPost> IPosts = allPosts.iterator();
				            while ( IPosts.hasNext() ) {
				                //timeline
				                TimelineArrayAdapter.Timeline newTL = new TimelineArrayAdapter.Timeline();
				                SocialMediaPost post = IPosts.next();
				                if ( post instanceof FacebookPost ) {
				                	FacebookPost fbPost = (FacebookPost) post;
				                	// A Facebook post equal to the last added one ends the whole
				                	// loop, so no later post of either kind is added. A post with
				                	// a null or empty message is skipped and doesn't become the
				                	// previous post.
				                	if ( previousfbPost == null || !previousfbPost.equals( fbPost ) ) {//no duplicates
							            if ( fbPost.getMessage() != null && !fbPost.getMessage().isEmpty() ) {
							                newTL.message = (fbPost.getMessage());
							                newTL.imageURL = (fbPost.getPicture());
							                
							                // Without a link, both link fields become empty
							                // strings instead of null.
							                if (fbPost.getLink() != null) {
							                    newTL.link = (fbPost.getLink());
							                    newTL.linkText = (fbPost.getName());
							                } else {
							                    newTL.link = ("");
							                    newTL.linkText = ("");
							                }
							                
						                    // Only Facebook rows copy type; tweet rows leave type,
						                    // link and linkText unset.
						                    newTL.header = (fbPost.getFromName());
						                    newTL.created = (fbPost.getCreated());
						                    newTL.type = (fbPost.getType());
						                    
						                    posts.add( newTL );
						                    previousfbPost = fbPost;
							            }
				                	} else {
				                		break;
				                	}
				                } else if ( post instanceof TwitterPost ) {
				                	TwitterPost twitterPost = (TwitterPost) post;
				                	// Tweets are added even when their text is empty. A tweet
				                	// equal to the last added tweet likewise ends the loop.
				                	if ( previoustweetPost == null || !previoustweetPost.equals( post ) ) {
				                		newTL.message = (twitterPost.getText());
				                		newTL.imageURL = (twitterPost.getImageUrl());
				                		
					                    newTL.header = ( twitterPost.getUserName() );
					                    newTL.created = ( twitterPost.getCreated() );
					                    posts.add( newTL );
					                    previoustweetPost = twitterPost;
				                	} else {
				                		break;
				                	}
				                }
				            }
				            // if visible
					        if ( TimelineFragment.this.getActivity() != null && !TimelineFragment.this.getActivity().isFinishing() ) {
					            // execute the Notifier.run with UI thread's handler
					            Notifier note = new Notifier( posts );
					            new Handler( Looper.getMainLooper() ).post( note );
					        }
				        }
					}
					@Override
					protected void onFailure( Exception e ) {
						// Failure replaces the whole list, loading row included, with one message
						// row headed "Facebook". This path posts without checking the activity.
						final List<TimelineArrayAdapter.Timeline> posts = new ArrayList<TimelineArrayAdapter.Timeline>();
	                	TimelineArrayAdapter.Timeline newTL = new TimelineArrayAdapter.Timeline();
	                	newTL.message = ("No posts found");
	                	newTL.imageURL = (null);
	                    newTL.header = ("Facebook");
	                    posts.add( newTL );
	                    Notifier note = new Notifier( posts );
		                new Handler( Looper.getMainLooper() ).post( note );
					}
				});
			}
		}
    }
	
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // The post action is consumed here after opening ShareSubActivity; other items get the
        // default handling.
        boolean action; 
        switch(item.getItemId()) {
        case R.id.menu_post:
            action = true;
            startActivity( ShareSubActivity.newIntent( getActivity() ) );
            break;
        default:
            action = super.onOptionsItemSelected(item);
            break;
        }
        return action;
    }
}
