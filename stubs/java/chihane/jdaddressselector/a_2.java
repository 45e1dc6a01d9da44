// Stand-in for JDAddressSelector's BottomDialog (shrunk name a): a dialog that walks province -> city -> county
// -> town, asking the provider for each level and listing it; a pick opens the next level, and the picks go to
// the listener when the town is picked or a level has nothing under it. Tapping the header goes back one level.
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import chihane.jdaddressselector.model.AddressDetailModel;
import chihane.jdaddressselector.model.AddressItem;

import java.util.List;

public class a_2 extends Dialog {
    private static final int LEVELS = 4;

    private final b provider;
    private f listener;
    private final AddressItem[] picked = new AddressItem[LEVELS];
    private final List<?>[] lists = new List<?>[LEVELS];
    private int level;
    private final TextView header;
    private final ArrayAdapter<String> adapter;

    public a_2(Context context, b provider) {
        super(context);
        this.provider = provider;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(context);
        header.setPadding(padding, padding, padding, padding);
        // Tapping this header steps back one level per tap; the library's selector instead shows a
        // tab for each picked level that jumps straight to it, plus a progress bar while a level
        // loads, and this stub has neither.
        header.setOnClickListener(v -> back());
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> pick(position));
        root.addView(header);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 25));
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** setOnAddressSelectedListener */
    public void a(f listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (lists[level] == null) load();
        else showLevel();
    }

    private void load() {
        final int asked = level;
        b.a_2<AddressItem> callback = data -> loaded(asked, data);
        showLevel();
        switch (level) {
            case 0:
                provider.a(callback);
                break;
            case 1:
                provider.a(picked[0].getId(), callback);
                break;
            case 2:
                provider.b(picked[1].getId(), callback);
                break;
            default:
                provider.c(picked[2].getId(), callback);
        }
    }

    private void loaded(int asked, List<AddressItem> data) {
        if (asked != level) return; // an answer for a level the user has left
        if (level > 0 && (data == null || data.isEmpty())) {
            done(level);
            return;
        }
        lists[level] = data;
        showLevel();
    }

    @SuppressWarnings("unchecked")
    private List<AddressItem> items() {
        return (List<AddressItem>) lists[level];
    }

    private void showLevel() {
        StringBuilder text = new StringBuilder();
        for (int k = 0; k < level; k++) text.append(picked[k].getName()).append(" > ");
        header.setText(text.append("请选择"));
        adapter.clear();
        if (items() != null) {
            for (AddressItem item : items()) adapter.add(item.getName());
        }
    }

    private void pick(int position) {
        picked[level] = items().get(position);
        if (level == LEVELS - 1) {
            done(LEVELS);
            return;
        }
        level++;
        lists[level] = null;
        load();
    }

    private void back() {
        if (level == 0) return;
        level--;
        showLevel();
    }

    /** Hands the first count picks to the listener. */
    private void done(int count) {
        AddressItem[] p = new AddressItem[LEVELS];
        System.arraycopy(picked, 0, p, 0, count);
        AddressDetailModel address = new AddressDetailModel(p[0], p[1], p[2], p[3]);
        if (listener != null) listener.a(address);
        dismiss();
        level = 0;
    }
}
