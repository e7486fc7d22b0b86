/*
 * Stand-in for the com.androidbuts multispinnerfilter library, which no registry serves: a view
 * that shows the picked entry's name and, when clicked, opens a searchable single-choice list of
 * KeyPairBoolData. Only the members the app uses are here.
 */
package com.androidbuts.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicking the view opens a dialog holding a search box (android.R.id.edit) over the list of
 * entries whose names contain the typed text (android.R.id.list). Clicking a row picks that entry:
 * it alone is marked selected, its name is shown, the dialog closes and the listener gets the
 * whole list.
 */
public class SingleSpinnerSearch extends TextView {

    private List<KeyPairBoolData> items = new ArrayList<>();
    private SpinnerListener listener;

    public SingleSpinnerSearch(Context context) {
        this(context, null);
    }

    public SingleSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        if (getHint() == null) {
            setHint("Select");
        }
    }

    /**
     * Sets the entries and the listener. A position other than -1 picks that entry at once, which
     * calls the listener; with -1 the entries' own selected flags are kept as they are.
     */
    public void setItems(List<KeyPairBoolData> items, int position, SpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        if (position != -1) {
            pick(items.get(position));
        } else {
            String shown = "";
            for (KeyPairBoolData item : items) {
                if (item.isSelected()) {
                    shown = item.getName();
                    break;
                }
            }
            setText(shown);
        }
    }

    /**
     * The ids of the selected entries: empty until one is picked, then just the picked one's.
     */
    public List<Long> getSelectedIds() {
        List<Long> ids = new ArrayList<>();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        showSearchDialog();
        return true;
    }

    private void showSearchDialog() {
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        final List<KeyPairBoolData> shownItems = new ArrayList<>(items);
        final List<String> shownNames = new ArrayList<>();
        for (KeyPairBoolData item : shownItems) {
            shownNames.add(item.getName());
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shownNames);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, 0);
        EditText search = new EditText(context);
        search.setId(android.R.id.edit);
        search.setHint("Search");
        search.setSingleLine(true);
        content.addView(search, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(adapter);
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final AlertDialog dialog = new AlertDialog.Builder(context).setView(content).create();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().trim().toLowerCase();
                shownItems.clear();
                shownNames.clear();
                for (KeyPairBoolData item : items) {
                    if (item.getName() != null && item.getName().toLowerCase().contains(query)) {
                        shownItems.add(item);
                        shownNames.add(item.getName());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                pick(shownItems.get(position));
            }
        });
        dialog.show();
    }

    private void pick(KeyPairBoolData picked) {
        for (KeyPairBoolData item : items) {
            item.setSelected(item == picked);
        }
        setText(picked.getName());
        if (listener != null) {
            listener.onItemsSelected(items);
        }
    }
}
