/*
 * Shows a picked image for cropping and returns the crop as a private file. onCreate stores the
 * incoming intent data in a static Uri, which the fragment reads when it builds its view, and the
 * menu rotates the crop view by quarter turns. submitImage writes the cropped bitmap to a uniquely
 * named private file and, on success, sets RESULT_OK with that file's absolute path under
 * IMAGE_PATH. Otherwise the default RESULT_CANCELED stays.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sap.solheimcupandroid.R;
import com.edmodo.cropper.CropImageView;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.utils.ImageUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public class CroppingActivity extends DrawerSubActivity
{
    /**
     * Static so the fragment can read it without arguments; it must be set in onCreate before the
     * fragment's view is created.
     */
    protected static Uri mInputImageUri;
    /**
     * Extra key under which the cropped file's absolute path is returned.
     */
    public static final String IMAGE_PATH = "IMAGE_PATH";
    private CroppingFragment mCroppingFragment;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // if the user cancels the cropping activity, we do nothing
        setResult( RESULT_CANCELED );

        mInputImageUri = getIntent().getData();

        mCroppingFragment = new CroppingFragment();
        getFragmentManager().beginTransaction().replace( R.id.container, mCroppingFragment ).commit();

        setTitle( getString( R.string.crop_image ) );

        // The navigation drawer stays closed and cannot be opened while cropping.
        mNavigationDrawerFragment.setDrawerLockMode( DrawerLayout.LOCK_MODE_LOCKED_CLOSED );
    }

    @Override
    protected void inflateOptionsMenu( MenuInflater inflater, Menu menu )
    {
        inflater.inflate( R.menu.image_cropping, menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        boolean result;
        switch( item.getItemId() )
        {
            case R.id.rotate_left:
                // Left and right each turn the image by 90 degrees, with opposite signs.
                mCroppingFragment.mCropImageView.rotateImage( -90 );
                result = true;
                break;
            case R.id.rotate_right:
                mCroppingFragment.mCropImageView.rotateImage( 90 );
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected( item );
                break;
        }

        return result;
    }

    public static class CroppingFragment extends Fragment
    {
        @InjectView(R.id.civ_crop_image)
        CropImageView mCropImageView;

        @Override
        public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
            View rootView = inflater.inflate( R.layout.fragment_cropping, container, false );
            ButterKnife.inject( this, rootView );

            try
            {
                // If the image cannot be read, the activity finishes with the RESULT_CANCELED set
                // in onCreate.
                mCropImageView.setImageBitmap( ImageUtils.getCorrectlyOrientedImage( mInputImageUri ) );
            }
            catch( IOException e )
            {
                getActivity().finish();
            }

            return rootView;
        }

        @OnClick( R.id.btn_submit_image )
        public void submitImage()
        {
            // The file name comes from ImageUtils.getUniqueImageFilename, and MODE_PRIVATE keeps
            // the file inside the app's own storage.
            Bitmap b = mCropImageView.getCroppedImage();
            FileOutputStream fos = null;
            String imageName = ImageUtils.getUniqueImageFilename();
            boolean saved = false;
            try
            {
                fos = getActivity().openFileOutput( imageName, Context.MODE_PRIVATE );
                ImageUtils.compress( b, fos );
                saved = true;
            }
            catch( Exception e )
            {
                // Returning here still runs the finally block: saved is false, so no result is
                // set, the activity finishes, and the caller sees RESULT_CANCELED.
                return;
            }
            finally
            {
                try
                {
                    // If openFileOutput threw, fos is null and this close throws; the empty
                    // handler swallows it, and finish below still runs.
                    fos.close();

                    if( saved )
                    {
                        // pass the created image to the usermanagement activity
                        Intent returnIntent = new Intent();
                        // getFileStreamPath resolves the same name used by openFileOutput, giving
                        // the path that CreateAccountFragment turns into a Uri for its image view.
                        returnIntent.putExtra( IMAGE_PATH, getActivity().getFileStreamPath( imageName ).getAbsolutePath() );
                        getActivity().setResult( Activity.RESULT_OK, returnIntent );
                    }
                } catch( Throwable t ) { }


                // Finishing happens on every path out of submitImage, saved or not.
                getActivity().finish();
            }
        }
    }
}
