/*
 * Lets the user build a space-separated set of notes and return it to the calling activity as a
 * string array. onCreate reads any existing notes from the "notes" extra, and setView then lays
 * out twelve preset note rows and prefills the edit field with those notes. Tapping a row appends
 * its text to the field, subject to a 25-character limit. Save splits the field on whitespace and
 * sends the words back under "notes" with RESULT_OK, while back just finishes.
 */
package ixnofen.com.kiwicommon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ixnofen.com.kiwicommon.R;
import ixnofen.com.utils.ToastUtil;

public class AddNoteActivity extends Activity {

	private Context context;

	private EditText notesEdit;
	private LinearLayout notesLayout;
	private Button saveButton;
	private ImageView backButton;
	
	/**
	 * Rebuilt from string resources on each refresh, and its order sets the order of the rows.
	 */
	private List<String> noteList = new ArrayList<String>();
	/**
	 * Notes passed in by the caller, or null when the intent has no "notes" extra.
	 */
	private String[] cachedNotes;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only large screens in landscape go fullscreen, and requestWindowFeature must run before
		// setContentView, which is why this comes before setView.
		if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE 
				&& this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		super.onCreate(savedInstanceState);
		context = this;
		
		Intent receivedIntent = this.getIntent();
		
		// Must be read before setView, because initNotesEdit inside it uses this value.
		this.cachedNotes = receivedIntent.getStringArrayExtra("notes");
		
		setView();
	}

	/** initialize view **/
	private void setView() {
		setContentView(R.layout.add_note);
		backButton = (ImageView) findViewById(R.id.add_note_back_image);
		backButton.setOnClickListener(onBackButtonClickListener);
		notesEdit = (EditText) findViewById(R.id.add_note_notes_edit);
		notesLayout = (LinearLayout) findViewById(R.id.add_note_notes_layout);
		saveButton = (Button) findViewById(R.id.add_note_save_button);
		saveButton.setOnClickListener(new OnSaveButtonClickListener());
		// Rows are built first and the edit field is filled after, so the two steps do not depend
		// on each other's views.
		this.refreshNotesLayout();
		
		this.initNotesEdit();
	}
	
	private void initNotesList(){
		// Clearing first keeps repeated refreshes from duplicating entries.
		this.noteList.clear();
		
		this.noteList.add(getResources().getString(R.string.before_breakfast));
		this.noteList.add(getResources().getString(R.string.after_breakfast));
		this.noteList.add(getResources().getString(R.string.before_lunch));
		this.noteList.add(getResources().getString(R.string.after_lunch));
		this.noteList.add(getResources().getString(R.string.before_dinner));
		this.noteList.add(getResources().getString(R.string.after_dinner));
		this.noteList.add(getResources().getString(R.string.after_exercise));
		this.noteList.add(getResources().getString(R.string.feels_good));
		this.noteList.add(getResources().getString(R.string.feels_bad));
		this.noteList.add(getResources().getString(R.string.have_a_headache));
		this.noteList.add(getResources().getString(R.string.take_medicine_on_time));
		this.noteList.add(getResources().getString(R.string.did_not_take_medicine));
	}
	
	private void refreshNotesLayout(){
		this.initNotesList();
		
		// Old rows are removed so a second refresh does not stack a second set of twelve.
		this.notesLayout.removeAllViews();
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout itemLayout = null;
		for (int i = 0; i < this.noteList.size(); i++) {
			String content = this.noteList.get(i);
			itemLayout = (LinearLayout) inflater.inflate(R.layout.note_list_item, null);
			TextView t = (TextView) itemLayout.findViewById(R.id.note_list_item_content_text);
			// The first row gets the top background, the last gets the bottom and the rest get the
			// middle: with twelve notes, index 0 is top, 11 is bottom and 1 to 10 are middle.
			if (i == 0) {
				itemLayout.setBackgroundResource(R.drawable.kiwi_list_top_background);
			} else if (i == this.noteList.size() -1) {
				itemLayout.setBackgroundResource(R.drawable.kiwi_list_bottom_background);
			} else {
				itemLayout.setBackgroundResource(R.drawable.kiwi_list_mid_background);
			}
			
			// Each listener keeps its own row's text, so a tap appends exactly that note.
			itemLayout.setOnClickListener(new OnaddNoteClickListener(content));
			t.setText(content);
			
			this.notesLayout.addView(itemLayout);
		}
	}
	
	private void initNotesEdit(){
		if(this.cachedNotes != null){
			int length = this.cachedNotes.length;
			StringBuilder stringNotesBuilder = new StringBuilder();
			for(int i = 0; i < length; i++){
				// Each note gets a leading space, and substring(1) drops the first one: ["a","b"]
				// becomes " a b", then "a b". An empty array leaves the builder empty, so the
				// field is left unchanged.
				stringNotesBuilder.append(" ");
				stringNotesBuilder.append(this.cachedNotes[i]);
			}
			if(stringNotesBuilder.length() > 0){
				this.notesEdit.setText(stringNotesBuilder.substring(1));
			}
		}
	}
	
	/** when a note item is clicked, add the note **/
	class OnaddNoteClickListener implements View.OnClickListener {
		private String note;
		
		OnaddNoteClickListener(String note){
			this.note = note;
		}
		
		@Override
		public void onClick(View arg0) {
			String preContents = notesEdit.getText().toString();
			// This is a substring test, so a note already found inside longer text is not added
			// again.
			if(!preContents.contains(note)){   // if the edit text does not contain the current note
				
				// The joining space is always counted, so on an empty field a 25-character note
				// gives 26 and is refused.
				if((preContents+" "+note).length() > 25){
					ToastUtil.MakeTextAndShow(context, getResources().getString(R.string.enter_text_up_to_maximum_length), Toast.LENGTH_SHORT);
				}else{
					// append the note, separated from any existing text by a space
					notesEdit.append(preContents.length() > 0 ? " " + note : note);
				}
			}
		}

	}

	/** when save button is clicked**/
	class OnSaveButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String notes = notesEdit.getText().toString().trim();
			// Text that is empty after trimming is treated as no notes at all.
			if(notes.length() == 0) notes = null;
			
			//split notes into note array
			String[] noteArray = null;
			if(notes != null){
				// The split is on single whitespace characters, so "a  b" gives ["a","","b"], and
				// the loop below drops the empty piece.
				String[] separators = notes.split("\\s");

				List<String> tempList = new ArrayList<String>();
				for(String note : separators){
					if(note.trim().length() > 0){
						tempList.add(note.trim());
					}
				}
				
				noteArray = new String[tempList.size()];
				for(int i = 0; i < tempList.size(); i++){
					noteArray[i] = tempList.get(i);
				}
			}
			
			// The launching intent is reused, so any other extras it carried go back to the
			// caller.
			Intent intent = getIntent();
			if(noteArray != null){
				intent.putExtra("notes", noteArray);
			}else{
				// Removing the extra keeps the notes that came in at launch from being returned
				// when the user cleared the field.
				intent.removeExtra("notes");
			}
			
    		AddNoteActivity.this.setResult(RESULT_OK, intent);
    		AddNoteActivity.this.finish();
		}
	}
	
	/** when the back button is clicked**/
	private View.OnClickListener onBackButtonClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			doBack();
		}
	};
	
	
	/**
	 * Finishes without calling setResult, so the caller gets the default RESULT_CANCELED and no
	 * new notes.
	 */
	private void doBack() {
		this.finish();
	}
	
}
