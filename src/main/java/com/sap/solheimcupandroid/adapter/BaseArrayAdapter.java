/*
 * Gives array adapters a shared row pipeline. getView reuses the recycled view, or inflates the
 * layout passed to the constructor and tags it with the holder from createViewHolder. It then
 * hands the view, the item and its position to applyContent. The constructor also runs the
 * application's injection on the adapter.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.SolheimApplication;

import java.util.List;

/**
 * Base arrayadapter that inflates rows and attaches a view holder to each of them
 */
public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {

    protected final int mLayoutResourceId;

    protected LayoutInflater mInflater;

    abstract static class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public BaseArrayAdapter(Context context, int resource,
                            List<T> objects) {
        super(context, resource, objects);
        this.mLayoutResourceId = resource;
        mInflater = LayoutInflater.from(context);

        // Injection runs inside the super constructor, before a subclass's own field initializers
        // run. Injected fields in subclasses must therefore have no initializer, or it would
        // overwrite the injected value.
        SolheimApplication.get(context).inject(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            final T content = getItem(position);
            View view;

            if (convertView != null) {
                view = convertView;
            } else {
                view = buildView();
            }

            applyContent(view, content, position);

            return view;
    }

    private View buildView() {
            final View view = mInflater.inflate(mLayoutResourceId, null);
            final ViewHolder viewHolder = createViewHolder(view);

            view.setTag(viewHolder);

            return view;
    }

    protected abstract void applyContent(View view, T content, int position);

    protected abstract ViewHolder createViewHolder(View view);
}
