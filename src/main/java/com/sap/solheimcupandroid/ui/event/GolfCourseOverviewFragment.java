/*
 * Shows a zoomable course map with the user's position and a list of live matches, each row giving
 * the hole and up to four players with team flags. onCreateView binds the views, links the
 * overview image to a hidden clickable image, loads both images and clears the static highlight
 * and position points held on the image view class. Pressing the button fetches match locations,
 * and the fetch callback runs buildView, which reads them from MatchLocationsStorage and fills the
 * list. Choosing a row stores that hole's point as the static highlight, redraws the map and hides
 * the list. A location client, connected in onStart and disconnected in onStop, turns each
 * location fix into a map pixel for the position marker.
 */
package com.sap.solheimcupandroid.ui.event;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.GPSHelper;
import com.sap.solheimcupandroid.data.helper.event.FetchMatchLocationsHelper;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_HolePlayer;
import com.sap.solheimcupandroid.data.pojo.event.PlayerLocator;
import com.sap.solheimcupandroid.data.pojo.event.PlayerLocatorFetcher;
import com.sap.solheimcupandroid.utils.ImageUtils;
import com.sap.solheimcupandroid.utils.MatchLocationsStorage;
import com.sap.solheimcupandroid.utils.TouchImageViewGolfCourseOverview;

import java.util.List;

/**
 * The fragment acts as its own location listener and Play services connection callback, so the
 * LocationClient built in onCreateView reports back to this instance.
 */
public class GolfCourseOverviewFragment extends Fragment implements
    LocationListener,
    GooglePlayServicesClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

  // Location
  private LocationClient mLocationClient;

  // Locator Fetcher Helper
  private PlayerLocatorFetcher playerLocatorFetcher = null;

  /**
   * Filled by the generated ViewInjector in onCreateView and set to null by its reset; the click
   * on the button is wired to btn_pl_info_popup by the same injector.
   */
  @InjectView(R.id.iv_pl_overview)
  TouchImageViewGolfCourseOverview iv_overview;
  @InjectView(R.id.iv_pl_clickable)
  TouchImageViewGolfCourseOverview iv_clickable;
  @InjectView(R.id.pl_list)
  ListView pl_list;
  @InjectView(R.id.btn_pl_info_popup)
  Button btn_pl_info_popup;

  /**
   * Both are set in onCreateView; buildView finds the list through mRootView, and the adapter uses
   * mContext for content-resolver queries, skipping player names while it is null.
   */
  private View mRootView = null;
  private Context mContext = null;

  /**
   * URIs in Universal Image Loader's drawable scheme, displayed into the two image views at the
   * end of onCreateView.
   */
  private static final String hole_overview = "drawable://2130837665";
  private static final String hole_overview_clickable = "drawable://2130837666";

  /**
   * Compared with LiveScore_HolePlayer.teamId in the adapter; only TEAM_USA is tested, so any
   * other id shows the Europe flag.
   */
  private static final int TEAM_EU = 1;
  private static final int TEAM_USA = 2;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_golf_course_overview, container, false);
    // Injection must come before the setData and size calls below, because they dereference the
    // injected image fields.
    ButterKnife.inject(this, rootView);
    super.onCreate(savedInstanceState);
    mRootView = rootView;
    mContext = rootView.getContext();

    // Only iv_overview is given a partner image (iv_clickable); iv_clickable gets null, and both
    // get this fragment and the container id.
    iv_overview.setData(iv_clickable, this, com.sap.solheimcupandroid.R.id.container);
    iv_clickable.setData(null, this, com.sap.solheimcupandroid.R.id.container);

    // setting the maxheight and width of iv_overview and iv_clickable
    int height = ImageUtils.getHeight();
    int width = ImageUtils.getWidth();
    // Both images get the same maximum height and width from ImageUtils.
    iv_clickable.setMaxHeight(height);
    iv_overview.setMaxHeight(height);
    iv_clickable.setMaxWidth(width);
    iv_overview.setMaxWidth(width);

    // The clickable image is still loaded below, but this fragment never makes it visible.
    iv_clickable.setVisibility(ImageView.INVISIBLE);

    // Passing this twice registers the fragment for connection callbacks and for connection
    // failures; the client is only created here and connects in onStart.
    mLocationClient = new LocationClient(getActivity(), this, this);

    // These points are static on the image view class, so they outlive a fragment instance;
    // clearing them here drops a highlight or position left from an earlier visit to this screen.
    TouchImageViewGolfCourseOverview.holeHighlightCGPoint = null;
    TouchImageViewGolfCourseOverview.pixelCGPoint = null;

    // Load the course images from the app's drawables
    ImageLoader.getInstance().displayImage(hole_overview_clickable, iv_clickable);
    ImageLoader.getInstance().displayImage(hole_overview, iv_overview);

    return rootView;
  }

  /**
   * Adapter over the fetcher's games list; each row shows the hole name and up to four player
   * names with flags, the names read from the content provider.
   */
  private class LocatorListAdapter extends ArrayAdapter<PlayerLocator> {
    private final List<PlayerLocator> games;
    private final Activity context;

    public LocatorListAdapter(Activity context, List<PlayerLocator> games) {
      super(context, R.layout.row_player_locator, games);

      this.games = games;
      this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

      // Probes the index first: if games has no element at this position, the passed view is
      // returned unchanged, which can be null.
      try {
        games.get(position);
      } catch (Exception e) {
        return view;
      }
      ViewHolder mViewHolder = null;

      // use ViewHolder to speed up rendering
      boolean inflate = false;
      // A row is inflated when there is no recycled view or the recycled view carries no
      // ViewHolder tag.
      if (view == null) {
        inflate = true;
      } else {
        mViewHolder = (ViewHolder) view.getTag();
        if (mViewHolder == null) {
          inflate = true;
        }
      }

      if (inflate) {
        mViewHolder = new ViewHolder();
        view = context.getLayoutInflater().inflate(R.layout.row_player_locator, null, true);
        mViewHolder.tr_ls_rm_player_03 = (TableRow) view.findViewById(R.id.tr_ls_rm_player_03);
        mViewHolder.tr_ls_rm_player_04 = (TableRow) view.findViewById(R.id.tr_ls_rm_player_04);
        mViewHolder.tv_lsm_hole = (TextView) view.findViewById(R.id.tv_lsm_hole);
        mViewHolder.tv_ls_rm_player_01 = (TextView) view.findViewById(R.id.tv_ls_rm_player_01);
        mViewHolder.tv_ls_rm_player_02 = (TextView) view.findViewById(R.id.tv_ls_rm_player_02);
        mViewHolder.tv_ls_rm_player_03 = (TextView) view.findViewById(R.id.tv_ls_rm_player_03);
        mViewHolder.tv_ls_rm_player_04 = (TextView) view.findViewById(R.id.tv_ls_rm_player_04);
        mViewHolder.iv_ls_rm_flag_01 = (ImageView) view.findViewById(R.id.iv_ls_rm_flag_01);
        mViewHolder.iv_ls_rm_flag_02 = (ImageView) view.findViewById(R.id.iv_ls_rm_flag_02);
        mViewHolder.iv_ls_rm_flag_03 = (ImageView) view.findViewById(R.id.iv_ls_rm_flag_03);
        mViewHolder.iv_ls_rm_flag_04 = (ImageView) view.findViewById(R.id.iv_ls_rm_flag_04);
      }

      // Set hole name
      if (games.get(position).name != null) {
        // A null name leaves whatever text the row already shows.
        mViewHolder.tv_lsm_hole.setText(games.get(position).name);
      }
      // Set players names
      if (games.get(position).players != null) {

        // Two players per match: hide the rows for players three and four
        if (games.get(position).players.size() == 2) {
          // hide last two rows
          mViewHolder.tr_ls_rm_player_03.setVisibility(View.GONE);
          mViewHolder.tr_ls_rm_player_04.setVisibility(View.GONE);
        }

        // Players are matched to rows by iteration order: indexes 0 to 3 fill rows one to four,
        // and a fifth or later player is counted but not shown. Example: a two-player match fills
        // rows one and two, with rows three and four hidden just above.
        if (mContext != null) {
          // Iterate through players, but restrict on a maximum of four
          int i = 0;
          Cursor playerCursor;
          for (LiveScore_HolePlayer player : games.get(position).players) {
            if (i == 0) {
              // One query per player fetches the player-with-country row; column 2 of the
              // PlayerWithFlag projection is read as the display name, and an empty cursor leaves
              // the earlier text in place. The cursor is closed before the flag is chosen.
              playerCursor = mContext.getContentResolver().query(
                  SolheimContract.Players.buildPlayerWithCountryUri(player.playerId),
                  Queries.PlayerWithFlag.PROJECTION,
                  null, null,
                  "team_id ASC, player_linkedin_id ASC, player_first_name ASC"
              );
              if (playerCursor.getCount() > 0) {
                playerCursor.moveToFirst();

                String name = playerCursor.getString(2);

                mViewHolder.tv_ls_rm_player_01.setText(name);
              }
              playerCursor.close();

              // A teamId equal to TEAM_USA shows the USA flag; every other value shows the Europe
              // flag.
              if (player.teamId == TEAM_USA) {
                mViewHolder.iv_ls_rm_flag_01.setImageResource(R.drawable.image_flag_usa);
              } else {
                mViewHolder.iv_ls_rm_flag_01.setImageResource(R.drawable.image_flag_europe);
              }
            }
            // Same lookup and flag choice as above, written to the second row; the next two
            // branches do the same for rows three and four.
            if (i == 1) {
              playerCursor = mContext.getContentResolver().query(
                  SolheimContract.Players.buildPlayerWithCountryUri(player.playerId),
                  Queries.PlayerWithFlag.PROJECTION,
                  null, null,
                  "team_id ASC, player_linkedin_id ASC, player_first_name ASC"
              );
              if (playerCursor.getCount() > 0) {
                playerCursor.moveToFirst();

                String name = playerCursor.getString(2);

                mViewHolder.tv_ls_rm_player_02.setText(name);
              }
              playerCursor.close();
              if (player.teamId == TEAM_USA) {
                mViewHolder.iv_ls_rm_flag_02.setImageResource(R.drawable.image_flag_usa);
              } else {
                mViewHolder.iv_ls_rm_flag_02.setImageResource(R.drawable.image_flag_europe);
              }
            }
            if (i == 2) {
              playerCursor = mContext.getContentResolver().query(
                  SolheimContract.Players.buildPlayerWithCountryUri(player.playerId),
                  Queries.PlayerWithFlag.PROJECTION,
                  null, null,
                  "team_id ASC, player_linkedin_id ASC, player_first_name ASC"
              );
              if (playerCursor.getCount() > 0) {
                playerCursor.moveToFirst();

                String name = playerCursor.getString(2);

                mViewHolder.tv_ls_rm_player_03.setText(name);
              }
              playerCursor.close();
              if (player.teamId == TEAM_USA) {
                mViewHolder.iv_ls_rm_flag_03.setImageResource(R.drawable.image_flag_usa);
              } else {
                mViewHolder.iv_ls_rm_flag_03.setImageResource(R.drawable.image_flag_europe);
              }
            }
            if (i == 3) {
              playerCursor = mContext.getContentResolver().query(
                  SolheimContract.Players.buildPlayerWithCountryUri(player.playerId),
                  Queries.PlayerWithFlag.PROJECTION,
                  null, null,
                  "team_id ASC, player_linkedin_id ASC, player_first_name ASC"
              );
              if (playerCursor.getCount() > 0) {
                playerCursor.moveToFirst();

                String name = playerCursor.getString(2);

                mViewHolder.tv_ls_rm_player_04.setText(name);
              }
              playerCursor.close();
              if (player.teamId == TEAM_USA) {
                mViewHolder.iv_ls_rm_flag_04.setImageResource(R.drawable.image_flag_usa);
              } else {
                mViewHolder.iv_ls_rm_flag_04.setImageResource(R.drawable.image_flag_europe);
              }
            }
            // Incremented for every player, so i always equals the current player's index in the
            // list.
            i++;
          }
        }
      }
      return view;
    }
  }

  // using ViewHolder pattern to speed up rendering
  static class ViewHolder {
    /**
     * Views of one inflated row: rows three and four are kept as TableRows so they can be hidden,
     * plus the hole label, four name labels and four flag images.
     */
    private TableRow tr_ls_rm_player_03;
    private TableRow tr_ls_rm_player_04;
    private TextView tv_lsm_hole;
    private TextView tv_ls_rm_player_01;
    private TextView tv_ls_rm_player_02;
    private TextView tv_ls_rm_player_03;
    private TextView tv_ls_rm_player_04;
    private ImageView iv_ls_rm_flag_01;
    private ImageView iv_ls_rm_flag_02;
    private ImageView iv_ls_rm_flag_03;
    private ImageView iv_ls_rm_flag_04;
  }

  /**
   * Build view
   */
  private void buildView() {
    // Cleared only when a non-empty games list is bound, so a missing container, fetcher or games
    // list, or an empty list, all end in the toast below.
    boolean noGame = true;
    // Get locator page
    MatchLocationsStorage store = MatchLocationsStorage.from(getActivity());
    // A stored fetcher replaces the field; when storage has none, the fetcher from an earlier
    // build is kept and shown again.
    MatchLocationsStorage.MatchLocationsStoreContainer container = store.getMatchLocations();
    if (container != null) {
      if (container.storeFetcher != null) {
        playerLocatorFetcher = container.storeFetcher;
      }
    }

    if (playerLocatorFetcher != null) {
      if (playerLocatorFetcher.games != null) {
        if (playerLocatorFetcher.games.size() == 0) {
          noGame = true;
        } else {
          // A new adapter is built on each call, over the same games list object that the click
          // handler reads.
          LocatorListAdapter adapter = new LocatorListAdapter(getActivity(),
                                                              playerLocatorFetcher.games);
          ListView list = (ListView) mRootView.findViewById(R.id.pl_list);
          list.setAdapter(adapter);
          // On clicking a line highlight the hole
          list.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // On clicking a line highlight the hole
              if (playerLocatorFetcher != null) {
                if (playerLocatorFetcher.games != null) {
                  // Checks the position against the list as it is at click time, since a later
                  // buildView can replace the fetcher. Example: with three games, positions 0 to 2
                  // pass and 3 is ignored.
                  if (playerLocatorFetcher.games.size() - 1 >= position) {
                    int hole = playerLocatorFetcher.games.get(position).holeNumber;
                    // Maps holes 1 to 18 to their GPSHelper points; any other number keeps the
                    // earlier highlight, yet the map is still redrawn and the list hidden.
                    switch (hole) {
                      case 1:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h01;
                        break;
                      case 2:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h02;
                        break;
                      case 3:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h03;
                        break;
                      case 4:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h04;
                        break;
                      case 5:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h05;
                        break;
                      case 6:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h06;
                        break;
                      case 7:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h07;
                        break;
                      case 8:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h08;
                        break;
                      case 9:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h09;
                        break;
                      case 10:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h10;
                        break;
                      case 11:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h11;
                        break;
                      case 12:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h12;
                        break;
                      case 13:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h13;
                        break;
                      case 14:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h14;
                        break;
                      case 15:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h15;
                        break;
                      case 16:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h16;
                        break;
                      case 17:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h17;
                        break;
                      case 18:
                        TouchImageViewGolfCourseOverview.holeHighlightCGPoint
                            = GPSHelper.h18;
                        break;
                    }
                    // Triggers a redraw of the overview after the static highlight point changed.
                    iv_overview.invalidate();
                    // hide list
                    pl_list.setVisibility(ListView.GONE);
                    // With the list hidden, the button shows the directions icon and popup text; a
                    // press still calls fetchData, whose callback shows the list again.
                    btn_pl_info_popup
                        .setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.submenu_btn_home_directions, 0, 0, 0);
                    btn_pl_info_popup.setText(getString(R.string.pl_popup));
                  }
                }

              }
            }

          });
          // With games bound, the list is shown and the button becomes a refresh control.
          pl_list.setVisibility(ListView.VISIBLE);
          btn_pl_info_popup.setCompoundDrawablesWithIntrinsicBounds(
              R.drawable.submenu_btn_refresh, 0, 0, 0);
          btn_pl_info_popup.setText(getString(R.string.refresh));
          noGame = false;
        }
      }
    }
    // Reached both when no data is stored and when the list is empty: a short toast says there are
    // no games and the list is hidden.
    if (noGame) {

      String pl_nogame = getString(R.string.pl_nogame)
          .toString();
      Toast.makeText(getActivity(), pl_nogame, Toast.LENGTH_SHORT).show();

      pl_list.setVisibility(ListView.GONE);
    }
  }

  /**
   * Fetch match locations and rebuild the view once they are available
   *
   * @return <code>true</code> if the helper reports no remaining time until the next refresh
   */
  private boolean fetchData() {
    // Fetch match locations with callback
    FetchMatchLocationsHelper.MatchLocationsRefreshCallback refreshCallback
        = new FetchMatchLocationsHelper.MatchLocationsRefreshCallback() {
      @Override
      public void onTaskDone(boolean loaded) {
        // The loaded flag is not checked, so the view is rebuilt from storage whether or not new
        // data arrived; it is skipped only when the fragment has no activity.
        if (getActivity() != null) {
          buildView();
        }
      }
    };

    // buildView runs only through the callback, never directly from here.
    int time_to_refresh = FetchMatchLocationsHelper.fetchLocations(getActivity(), refreshCallback);

    return time_to_refresh <= 0;
  }

  @OnClick(R.id.btn_pl_info_popup)
  public void btn_pl_info_popup() {

    // The boolean result is ignored; the list changes only when the fetch callback fires.
    fetchData();

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the image drawables when the view goes away; the field references stay set.
    iv_overview.setImageDrawable(null);
    iv_clickable.setImageDrawable(null);
  }

  // LocationClient implementation

  // Start the connection to Google Play services
  @Override
  public void onStart() {
    // The client is created in onCreateView, which runs before onStart; a successful connect leads
    // to onConnected.
    if (mLocationClient != null) {
      mLocationClient.connect();
    }
    super.onStart();
  }

  // Disconnect the client
  @Override
  public void onStop() {
    // Disconnects only when connected, so stopping before the connection finished does nothing
    // here.
    if (mLocationClient != null) {
      if (mLocationClient.isConnected()) {
        mLocationClient.disconnect();
      }
    }
    super.onStop();
  }

  @Override
  public void onConnected(Bundle bundle) {
    if (mLocationClient != null) {
      // The last known fix is drawn at once, before the first update arrives; it can be null,
      // which handleLocation ignores.
      handleLocation(mLocationClient.getLastLocation());
      LocationRequest locationRequest = LocationRequest.create();

      // Constrain the update rates to a max 10 sec interval and 10 meters distance displacement
      locationRequest.setInterval(10000 /*10 sec*/);
      locationRequest.setSmallestDisplacement(10 /*10 meter*/);

      // Updates then arrive through onLocationChanged on this fragment.
      mLocationClient.requestLocationUpdates(locationRequest, this);
    }
  }

  /**
   * A disconnect is ignored; the marker keeps its last position.
   */
  @Override
  public void onDisconnected() {

  }

  /**
   * A failed connection is ignored, so the map shows no position marker from this client.
   */
  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {

  }

  @Override
  public void onLocationChanged(Location location) {
    handleLocation(location);
  }

  private void handleLocation(Location loc) {
    if (loc != null) {
      // GPSHelper converts longitude and latitude to a pixel on the course image; a point with -1
      // in either coordinate is rejected, keeping the previous marker and skipping the redraw.
      GPSHelper.CGPoint point = GPSHelper.gpsLocationToPixel(loc.getLongitude(), loc.getLatitude());
      if (point.getX() != -1 && point.getY() != -1) {
        TouchImageViewGolfCourseOverview.pixelCGPoint = point;
        iv_overview.invalidate();
      }
    }
  }
}
