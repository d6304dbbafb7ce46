package com.app.appoaholic.speakenglish.app.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.WordDAO;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.app.appoaholic.speakenglish.app.views.activity.WordDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Word of the day: the first word not shown yet becomes today's word (marked shown, dated today), so
 * it joins the history. WordDetailActivity calls refreshView to show a word from the favourites or
 * history list instead. The favourite label toggles the shown word's flag.
 */
public class FragmentWord extends Fragment {

    public TextView wordName;
    public TextView wordType;
    public TextView favourite;
    public WordEntity word;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word, container, false);
        wordName = view.findViewById(R.id.tv_word);
        wordType = view.findViewById(R.id.tv_wordType);
        favourite = view.findViewById(R.id.tv_favourite);
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavourite();
            }
        });
        // In WordDetailActivity the word comes from refreshView; picking today's word there would
        // add a word to the history list the detail's position points into.
        if (!(getActivity() instanceof WordDetailActivity)) {
            showTodaysWord();
        }
        return view;
    }

    private WordDAO wordDAO() {
        return AppDatabase.getAppDatabase(getContext().getApplicationContext()).wordDAO();
    }

    private void showTodaysWord() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        WordEntity todays = wordDAO().getTodaysData(today);
        if (todays == null) {
            for (WordEntity entity : wordDAO().getAll()) {
                if (!entity.isShown()) {
                    todays = entity;
                    break;
                }
            }
            // Every word has been shown once: a non-favourite one comes round again.
            if (todays == null) {
                todays = wordDAO().getTopNonFavourite(false);
            }
            if (todays != null) {
                todays.setShown(true);
                todays.setFetchedDate(today);
                wordDAO().updateWord(todays);
            }
        }
        showWord(todays);
    }

    /**
     * Shows the word at currentPos of the favourites ("Fav") or history ("History") list.
     */
    public void refreshView(String from, int currentPos) {
        List<WordEntity> words = "Fav".equalsIgnoreCase(from)
                ? wordDAO().getAllFavourites(true)
                : wordDAO().getAllHistory(true);
        showWord(currentPos >= 0 && currentPos < words.size() ? words.get(currentPos) : null);
    }

    private void showWord(WordEntity entity) {
        word = entity;
        if (word == null) {
            wordName.setText(R.string.no_data);
            wordType.setText("");
            favourite.setVisibility(View.GONE);
            return;
        }
        wordName.setText(word.getWord());
        wordType.setText(word.getType());
        favourite.setVisibility(View.VISIBLE);
        favourite.setText(word.isFavourite() ? R.string.word_remove_favourite : R.string.word_add_favourite);
    }

    private void toggleFavourite() {
        word.setFavourite(!word.isFavourite());
        wordDAO().updateWord(word);
        showWord(word);
    }
}
