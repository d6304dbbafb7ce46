/*
 * RecyclerView adapter that renders grammar lessons as title and text cards. The GrammerType given
 * at construction decides how each GrammerBaseEntity is cast and which of its getters fill the two
 * TextViews. Lessons arrive later through setData; until then the list shows nothing.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.grammer.ConversationEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.GrammerBaseEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.IdiomEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.SpeechEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.SpeechExampleEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.TenseEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * One card per lesson: a title and its text, read from the entity type the GrammerType names.
 */
public class GrammerLessonAdapter extends RecyclerView.Adapter<GrammerLessonAdapter.CartViewHolder> {

    private Context context;
    private AppConstant.GrammerType grammerType;
    /**
     * Null until setData runs. The list is kept by reference, so changes made to it by the caller
     * show on the next rebind.
     */
    private ArrayList<GrammerBaseEntity> lessons;

    public GrammerLessonAdapter(Context context, AppConstant.GrammerType grammerType) {
        this.context = context;
        this.grammerType = grammerType;
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.podcast_list_item, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        GrammerBaseEntity lesson = lessons.get(position);
        // Every item must be the entity class the type names, or the cast throws
        // ClassCastException; all four GrammerType values have a case.
        switch (grammerType) {
            case Tense:
                TenseEntity tense = (TenseEntity) lesson;
                holder.title.setText(tense.getName());
                // The formula and the example sit on two lines in the same text view.
                holder.desc.setText(tense.getFormula() + "\n" + tense.getExample());
                break;
            case Speech:
                SpeechEntity speech = (SpeechEntity) lesson;
                StringBuilder examples = new StringBuilder();
                // Copying into a TreeMap orders the examples by map key, e.g. keys 2 then 1 print
                // 1 first. A null example map makes the TreeMap constructor throw.
                for (SpeechExampleEntity example : new TreeMap<>(speech.getExample()).values()) {
                    // Each example adds "Direct: …\nIndirect: …\n", so two examples make four
                    // lines.
                    examples.append("Direct: ").append(example.getDirect())
                            .append("\nIndirect: ").append(example.getIndirect()).append("\n");
                }
                holder.title.setText(speech.getFormula());
                // trim drops the final newline the loop leaves after the last example.
                holder.desc.setText(examples.toString().trim());
                break;
            case Idioms:
                IdiomEntity idiom = (IdiomEntity) lesson;
                holder.title.setText(idiom.getIdiom());
                holder.desc.setText(idiom.getMeaning());
                break;
            case Conversation:
                ConversationEntity conversation = (ConversationEntity) lesson;
                holder.title.setText(conversation.getTopic());
                holder.desc.setText(conversation.getConversation());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData has given a list.
        return lessons != null ? lessons.size() : 0;
    }

    /**
     * Replaces the whole list and rebinds every row.
     */
    public void setData(ArrayList<GrammerBaseEntity> lessons) {
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    /**
     * Static, so it holds no adapter reference; it uses podcast_list_item's tv_title and tv_desc.
     */
    public static class CartViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView desc;

        public CartViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
