/*
 * Lists a fixed, in-code array of interview question titles in a RecyclerView and opens a detail
 * screen for the tapped one. onCreateViewHolder inflates a row, and each holder installs one click
 * listener when it is constructed. onBindViewHolder then writes the title text and stores the row
 * position as the card's tag. On a tap the listener reads that tag back, looks the title up in the
 * same array and starts HRQuestionDetailActivity with it. The array and the context are the only
 * shared state, and the array never changes after construction, so stored positions stay valid.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.activity.HRQuestionDetailActivity;

/**
 * The HR interview questions. Each title is sent as the "from" extra, which HRQuestionDetailActivity
 * matches exactly to pick the answer page.
 */
public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.CartViewHolder> {

    /**
     * Serves both the inflation of each row and the startActivity call in the click listener, and
     * is held for the adapter's lifetime.
     */
    private Context context;
    private final String[] questions = {
            "General Guidelines",
            "1.Tell me about yourself",
            "2.What are your greatest strengths?",
            "3.What are your greatest weaknesses?",
            "4.Tell me about something you did \u2013 or failed to do \u2013 that you now feel a little\nashamed of",
            "5.Why are you leaving (or did you leave) this position?",
            "6.The Silent Treatment",
            "7.Why should I hire you?",
            "8.Aren\u2019t you overqualified for this position?",
            "9.Where do you see yourself five years from now?",
            "10.Describe your ideal company, location and job",
            "11.Why do you want to work at our company?",
            "12.What are your career options right now?",
            "13.Why have you been out of work so long?",
            "14.Tell me honestly about the strong points and weak points of your boss\n(company, management team, etc.)",
            "15.What good books have you read lately?",
            "16.Tell me about a situation when your work was criticized.",
            "17.What are your outside interest?",
            "18.The Fatal Flaw question",
            "19.How do you feel about reporting to a younger person (minority, woman, etc)?",
            "20.On confidential matters",
            "21.Would you lie for the company?",
            "22.Looking back, what would you do differently in your life?",
            "23.Could you have done better in your last job?",
            "24.Can you work under pressure?",
            "25.What makes you angry?",
            "26.Why aren\u2019t you earning more money at this stage of your career?",
            "27.Who has inspired you in your life and why?",
            "28.What was the toughest decision you ever had to make?",
            "29.Tell me about the most boring job you\u2019ve ever had.",
            "30.Have you been absent from work more than a few days in any previous\nposition?",
            "31.What changes would you make if you came on board?",
            "32.I\u2019m concerned that you don\u2019t have as much experience as we\u2019d like in.",
            "33.How do you feel about working nights and weekends?",
            "34.Are you willing to relocate or travel?",
            "35.Do you have the stomach to fire people? Have you had experience firing many\npeople?",
            "36.Why have you had so many jobs?",
            "37.What do you see as the proper role/mission of\u2026 \u2026a good (job title you\u2019re\nseeking); \u2026a good manager; \u2026an executive in serving the community; \u2026a\nleading company in our industry; etc.",
            "38.What would you say to your boss if he\u2019s crazy about an idea, but you think it\nstinks?",
            "39.How could you have improved your career progress?",
            "40.What would you do if a fellow executive on your own corporate level wasn\u2019t\npulling his/her weight\u2026and this was hurting your department?",
            "41.You\u2019ve been with your firm a long time. Won\u2019t it be hard switching to a new\ncompany?",
            "42.May I contact your present employer for a reference?",
            "43.Give me an example of your creativity (analytical skill\u2026managing ability, etc.)",
            "44.Where could you use some improvement?",
            "45.What do you worry about?",
            "46.How many hours a week do you normally work?",
            "47.What\u2019s the most difficult part of being a (job title)?",
            "48.The Hypothetical Problem",
            "49.What was the toughest challenge you\u2019ve ever faced?",
            "50.Have you consider starting your own business?",
            "51.What are your goals?",
            "52.What do you for when you hire people?",
            "53.Sell me this stapler\u2026(this pencil\u2026this clock\u2026or some other object on\ninterviewer\u2019s desk)",
            "54.The Salary Question \u2013 How much money do you want?",
            "55.The Illegal Question",
            "56.The Secret Illegal Question",
            "57.What was the toughest part of your last job?",
            "58.How do you define success\u2026and how do you measure up to your own\ndefinition?.",
            "59.The Opinion Question \u2013 What do you think about \u2026Abortion\u2026The\nPresident\u2026The Death Penalty\u2026(or any other controversial subject)?",
            "60.If you won $10 million lottery, would you still work?",
            "61.Looking back on your last position, have you done your best work?",
            "62.Why should I hire you from the outside when I could promote someone from\nwithin?",
            "63.Tell me something negative you\u2019ve heard about our company",
            "64.On a scale of one to ten, rate me as an interviewer."};

    public QuestionListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params come from it.
        View view = LayoutInflater.from(context).inflate(R.layout.word_list_item, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        // Rows are recycled, so both the text and the tag are rewritten on every bind; the tag is
        // what ties a reused card to its current position.
        holder.questionName.setText(questions[position]);
        // Stored as a boxed Integer, which the click listener casts back with (int).
        holder.clickCard.setTag(position);
    }

    @Override
    public int getItemCount() {
        return questions.length;
    }

    /**
     * Non-static, so the click listener can reach the outer adapter's context and questions array.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {

        public TextView questionName;
        public CardView clickCard;

        public CartViewHolder(View itemView) {
            super(itemView);
            // Both ids come from the word_list_item layout inflated in onCreateViewHolder;
            // findViewById returns null for an id the layout lacks, and the setOnClickListener
            // call below would then throw.
            questionName = itemView.findViewById(R.id.tv_wordName);
            clickCard = itemView.findViewById(R.id.clickCard);
            // The listener is created once per holder, not once per bind, so it cannot capture a
            // position; it reads the tag set in onBindViewHolder at the moment of the tap instead.
            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HRQuestionDetailActivity.class);
                    // Tapping the third row, for example, reads tag 2 and sends "2.What are your
                    // greatest strengths?" as the extra.
                    intent.putExtra("from", questions[(int) v.getTag()]);
                    context.startActivity(intent);
                }
            });
        }
    }
}
