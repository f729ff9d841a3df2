/*
 * Binds book distribution records from a Firestore query to list rows and opens a profile screen
 * for a tapped row. FirestoreRecyclerAdapter supplies each BD_info model with its position;
 * onBindViewHolder writes the display name, place and total book count into a holder made by
 * onCreateViewHolder, plays a slide-in animation, and sets a click handler. That handler copies
 * the model's contact details and per-category book counts into intent extras for BD_User_Profile.
 */
package com.jaldevo.jpsapp.Book_Distribution;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.StorageReference;
import com.jaldevo.jpsapp.R;

import java.util.List;

public class BD_Adapter extends FirestoreRecyclerAdapter<BD_info,BD_Adapter.BD_Holder> {
    private List<BD_info> exampleList;
    private List<BD_info> exampleListFull;
    private OnItemClickListener listener;
    FirebaseFirestore fStore;
    FirebaseAuth fAuth;
    StorageReference storageReference;




    /**
     * The options decide which query feeds the list and how each snapshot maps to a BD_info.
     */
    public BD_Adapter(@NonNull FirestoreRecyclerOptions<BD_info> options) {
        super(options);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BD_Holder holder, int position, @NonNull final BD_info model) {
        // The initiated name is shown when present, and a null or empty one falls back to the
        // plain name: Initiated_Name "" and Name "A" shows "A".
        if (TextUtils.isEmpty(model.getInitiated_Name())) {
            holder.textViewName.setText(model.getName());
        }else{
            holder.textViewName.setText(model.getInitiated_Name());
        }
        holder.textViewPlace.setText(model.getPlace());
        // String.valueOf turns the count into text; if the getter yields an int, this also keeps
        // setText from taking it as a string resource id.
        holder.textViewTotalBooks.setText(String.valueOf(model.getTotal_Books()));
        setSlideAnimation(holder.itemView);


        // The handler captures this bind's model, and a rebind replaces it, so a tap opens
        // whichever record the row shows at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(v.getContext(), BD_User_Profile.class);
                // Uses the same choice as the row text, so the profile's "Name" extra matches what
                // was shown.
                if(TextUtils.isEmpty(model.getInitiated_Name())) {
                    intent.putExtra("Name", model.getName());
                }else{
                    intent.putExtra("Name", model.getInitiated_Name());
                }
                intent.putExtra("Place",model.getPlace());
                intent.putExtra("Email Id",model.getEmail_Id());
                intent.putExtra("Mobile",model.getMobile());
                intent.putExtra("Group",model.getGroup());
                intent.putExtra("Points",model.getPoints());
                intent.putExtra("Mag", model.getMagazines());
                intent.putExtra("Sb", model.getSmall_Books());
                intent.putExtra("Mb", model.getMedium_Books());
                intent.putExtra("Bb", model.getBig_Books());
                intent.putExtra("Mbb", model.getMaha_Big_Books());
                intent.putExtra("Btg_ne", model.getBTG_Non_English());
                intent.putExtra("Btg_e", model.getBTG_English());
                intent.putExtra("Sbs", model.getSB());
                intent.putExtra("Cc", model.getCC());
                // Every row sends the same fixed "Content" value along with the record's fields.
                intent.putExtra("Content","user_prof");
                v.getContext().startActivity(intent);
                Animatoo.animateSlideLeft(v.getContext());

            }
        });

    }

    @NonNull
    @Override
    public BD_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's root parameters apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_note,parent,false);
        return new BD_Holder(v);
    }

    /**
     * Finds its text views once per holder, so binding reuses them without further lookups.
     */
    class BD_Holder extends RecyclerView.ViewHolder{
        TextView textViewName;
        TextView textViewPlace;
        TextView textViewPriority;
        TextView narasimhakava;
        TextView textViewTotalBooks;
        ImageView profilepic;



        public BD_Holder(@NonNull View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.text_view_title);
            textViewPlace = itemView.findViewById(R.id.text_view_description);
            textViewTotalBooks=itemView.findViewById(R.id.extraround);

        }
    }

    public interface OnItemClickListener{
        void onItemClick(DocumentSnapshot documentSnapshot,int position);
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;

    }

    /**
     * The row starts one row-height lower and moves into place over 500 ms; a 120 px row starts
     * 120 px down. A view not yet laid out has height 0 and does not move. The animation runs on
     * every bind, including rebinds after data changes.
     */
    public void setSlideAnimation(View view) {
        // Each call to startAnimation replaces any slide still running on the view, so a quick
        // rebind restarts from the current height.
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, view.getHeight(), 0.0f);
        anim.setDuration(500);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }
}
