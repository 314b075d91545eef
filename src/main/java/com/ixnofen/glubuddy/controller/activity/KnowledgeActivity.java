/*
 * Shows a bundled question-and-answer knowledge base. On create it picks a language-specific XML
 * asset from the language_state string, parses it with a SAX handler into a tree of sections and
 * entries, and fills a sectioned list view from that tree. Tapping a list item loads that entry
 * into the detail page and flips the ViewFlipper forward. The prev and next buttons walk entries
 * in document order across section boundaries, using neighbour ids that setKnowledge caches, and
 * the directory button flips back to the list. Every step reads the parsed tree in
 * cachedXMLKnowledge; if loading fails it stays null, the list stays empty and selections do
 * nothing.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.po.KnowledgeListItem;
import com.ixnofen.glubuddy.view.KnowledgeListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class KnowledgeActivity extends Activity {
	public static final String TAG = "glubuddy-KnowledgeActivity";
	
	// activity's resources
	private ImageView backButton;
	
	private ViewFlipper viewFlipper;
	private TextView titleText;
	private TextView contentText;
	private Button prevButton;
	private Button nextButton;
	private Button directoryButton;
	private KnowledgeListView knowledgeListView;
	private ScrollView contentScroll;
	
	// cached values
	private XMLKnowledge cachedXMLKnowledge;
	private int cachedPrevDataId;
	private int cachedPrevQAId;
	private int cachedNextDataId;
	private int cachedNextQAId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Full screen with no title bar only on large screens in landscape; requestWindowFeature
        // must run before setContentView, so this check comes before the layout is set.
        if(((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
        	Configuration.SCREENLAYOUT_SIZE_LARGE) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
	        requestWindowFeature(Window.FEATURE_NO_TITLE); 
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
		this.setContentView(R.layout.knowledge);

		// Order matters: the data must be parsed before initContentView, because refreshListView
		// reads cachedXMLKnowledge.
		initCachedValue();
        initTitleView();
        initContentView();
	}
	
	private void initCachedValue() {
		// -1 means "no neighbour"; setKnowledge overwrites these each time an entry is shown.
		cachedPrevDataId = -1;
		cachedPrevQAId = -1;
		cachedNextDataId = -1;
		cachedNextQAId = -1;
		String fileName;
		// The asset folder is chosen by the language_state resource: "CN" gives knowledge/, "TW"
		// gives knowledge_tw/, and any other value falls back to knowledge_en/.
		if(getResources().getString(R.string.language_state).equals("CN")) {
			fileName = "knowledge/data.xml";
		} else if(getResources().getString(R.string.language_state).equals("TW")) {
			fileName = "knowledge_tw/data.xml";
		} else {
			fileName = "knowledge_en/data.xml";
		}
		XMLReader xmlReader;
		try {
			xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			InputStream inputStream = getAssets().open(fileName);
			// The inner finally closes the asset stream even when parsing throws; the outer
			// catches only log, so on any failure cachedXMLKnowledge keeps its previous (null)
			// value.
			try {
				InputSource inputSource = new InputSource(inputStream);
				XMLDataHandler xmlDataHandler = new XMLDataHandler();
				xmlReader.setContentHandler(xmlDataHandler);
				xmlReader.parse(inputSource);
				cachedXMLKnowledge = xmlDataHandler.getXMLKnowledge();
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	
	private void initTitleView() {
        this.backButton = (ImageView) this.findViewById(R.id.knowledge_back_image);
        this.backButton.setOnClickListener(onBackButtonClickListener);
	}
	
	private void initContentView() {
		this.viewFlipper = (ViewFlipper) this.findViewById(R.id.knowledge_flipper);
		this.titleText = (TextView) this.findViewById(R.id.knowledge_title_text);
		this.contentText = (TextView) this.findViewById(R.id.knowledge_content_text);
		this.prevButton = (Button) this.findViewById(R.id.knowledge_prev_button);
		this.nextButton = (Button) this.findViewById(R.id.knowledge_next_button);
		this.directoryButton = (Button) this.findViewById(R.id.knowledge_directory_button);
		this.knowledgeListView = (KnowledgeListView) this.findViewById(R.id.knowledge_list);
		this.contentScroll = (ScrollView) this.findViewById(R.id.knowledge_content_scroll);
		
		// Starts on child 0; showKnowledge advances with showNext and the directory button returns
		// with showPrevious, so the flipper moves between its first two children.
		this.viewFlipper.setDisplayedChild(0);
		this.prevButton.setOnClickListener(onPrevButtonClickListener);
		this.nextButton.setOnClickListener(onNextButtonClickListener);
		this.directoryButton.setOnClickListener(onDirectoryButtonClickListener);
		this.knowledgeListView.init(onListItemClickListener);
		this.refreshListView();
	}
	
	/**
	 * Each parsed section becomes one list section, and each item carries both its section id and
	 * entry id, so a click can be mapped back to an entry through setKnowledge. The adapter is
	 * notified once, after all sections are added.
	 */
	private void refreshListView() {
		if(cachedXMLKnowledge == null) {
			return;
		}
		for(XMLData d: cachedXMLKnowledge.getXMLDataList()) {
			int sectionId = d.getId();
			String sectionName = d.getTitle();
			List<KnowledgeListItem> knowledgeListItemList = new ArrayList<KnowledgeListItem>();
			for(XMLQA qa: d.getXMLQAList()) {
				knowledgeListItemList.add(new KnowledgeListItem(sectionId, qa.getId(), qa.getQ(), qa.getA()));
			}
			knowledgeListView.addSection(sectionName, knowledgeListItemList);
		}
		knowledgeListView.notifyDataSetChanged();
	}
	
	private void doBack() {
		this.finish();
	}
	
	/**
	 * Searches for the section whose id equals selectedDataId, then for the entry with
	 * selectedQAId, and fills the title and text from it. It caches the neighbouring entries in
	 * flattened document order. With sections A [1,2] and B [1], showing A/2 (i=0, j=1) gives prev
	 * A/1 and, because A/2 ends A, next B/1. Showing B/1, the last entry overall, disables next
	 * and sets prev to A/2. The loops don't stop at a match, so with duplicate ids the last
	 * matching pair ends up shown. If nothing matches, only the scroll reset happens.
	 */
	private void setKnowledge(int selectedDataId, int selectedQAId) {
		if(cachedXMLKnowledge == null) {
			return;
		}
		for(int i=0; i<cachedXMLKnowledge.getXMLDataList().size(); i++) {
			XMLData d = cachedXMLKnowledge.getXMLDataList().get(i);
			if(selectedDataId != d.getId()) {
				continue;
			}
			for(int j=0; j<d.getXMLQAList().size(); j++) {
				XMLQA qa = d.getXMLQAList().get(j);
				if(selectedQAId != qa.getId()) {
					continue;
				}
				if(qa.getQ() != null) {
					this.titleText.setText(qa.getQ());
				} else {
					this.titleText.setText("");
				}
				if(qa.getA() != null) {
					// "[enter]" markers in the answer become line breaks; replaceAll takes a
					// regex, so the brackets are escaped.
					this.contentText.setText(qa.getA().replaceAll("\\[enter\\]", "\n"));
				} else {
					this.contentText.setText("");
				}
				if(i==0 && j==0) {
					this.prevButton.setEnabled(false);
					cachedPrevDataId = -1;
					cachedPrevQAId = -1;
				} else {
					this.prevButton.setEnabled(true);
					// The first entry of a section has as its predecessor the last entry of the
					// section before it.
					if(j==0) {
						cachedPrevDataId = cachedXMLKnowledge.getXMLDataList().get(i-1).getId();
						cachedPrevQAId = cachedXMLKnowledge.getXMLDataList().get(i-1).getXMLQAList().get(cachedXMLKnowledge.getXMLDataList().get(i-1).getXMLQAList().size()-1).getId();
					} else {
						cachedPrevDataId = d.getId();
						cachedPrevQAId = d.getXMLQAList().get(j-1).getId();
					}
				}
				if(i==cachedXMLKnowledge.getXMLDataList().size()-1 && j==d.getXMLQAList().size()-1) {
					this.nextButton.setEnabled(false);
					cachedNextDataId = -1;
					cachedNextQAId = -1;
				} else {
					this.nextButton.setEnabled(true);
					// The last entry of a section has as its successor the first entry of the next
					// section.
					if(j==d.getXMLQAList().size()-1) {
						cachedNextDataId = cachedXMLKnowledge.getXMLDataList().get(i+1).getId();
						cachedNextQAId = cachedXMLKnowledge.getXMLDataList().get(i+1).getXMLQAList().get(0).getId();
					} else {
						cachedNextDataId = d.getId();
						cachedNextQAId = d.getXMLQAList().get(j+1).getId();
					}
				}
			}
		}
		// The scroll reset is posted to the UI queue so it runs after the new text has been
		// handled, instead of keeping the offset from the previous entry.
		this.contentScroll.post(new Runnable() {
			public void run() {
				KnowledgeActivity.this.contentScroll.scrollTo(0, 0);
			}
		});
	}
	
	private void showKnowledge(int selectedDataId, int selectedQAId) {
		setKnowledge(selectedDataId, selectedQAId);
		this.viewFlipper.showNext();
	}
	
	private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			KnowledgeActivity.this.doBack();
		}
	};
	
	/**
	 * Uses the ids cached by the last setKnowledge call; the button is disabled whenever those ids
	 * are -1.
	 */
	private View.OnClickListener onPrevButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			KnowledgeActivity.this.setKnowledge(cachedPrevDataId, cachedPrevQAId);
		}
	};

	private View.OnClickListener onNextButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			KnowledgeActivity.this.setKnowledge(cachedNextDataId, cachedNextQAId);
		}
	};
	
	private View.OnClickListener onDirectoryButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			KnowledgeActivity.this.viewFlipper.showPrevious();
		}
	};
	
	private KnowledgeListView.OnListItemClickListener onListItemClickListener = new KnowledgeListView.OnListItemClickListener() {
		public void onItemClick(int dataId, int qaId) {
			showKnowledge(dataId, qaId);
		}
	};
	
	// xml data objects
	private class XMLQA {
		
		/**
		 * Stays -1 if the id attribute is missing or not numeric; q and a stay null when their
		 * element has no text, and setKnowledge shows null as empty.
		 */
		private int id;
		private String q;
		private String a;
		
		public XMLQA() {
			id = -1;
			q = null;
			a = null;
		}
		
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getQ() {
			return q;
		}
		public void setQ(String q) {
			this.q = q;
		}
		public String getA() {
			return a;
		}
		public void setA(String a) {
			this.a = a;
		}
	}
	
	private class XMLData {
		
		private int id;
		private String title;
		/**
		 * Entries are kept in document order, which defines prev/next navigation.
		 */
		private List<XMLQA> qaList;
		
		public XMLData() {
			id = -1;
			title = null;
			qaList = new ArrayList<XMLQA>();
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
		
		public List<XMLQA> getXMLQAList() {
			return qaList;
		}

		public void addXMLQA(XMLQA qa) {
			qaList.add(qa);
		}
	}
	
	private class XMLKnowledge {
		
		/**
		 * Sections are kept in document order; setKnowledge uses list positions, not ids, to find
		 * neighbours.
		 */
		private List<XMLData> dataList;
		
		public XMLKnowledge() {
			dataList = new ArrayList<XMLData>();
		}

		public List<XMLData> getXMLDataList() {
			return dataList;
		}
		
		public void addXMLData(XMLData data) {
			dataList.add(data);
		}
	}
	
	//- xml handler class
	private class XMLDataHandler extends DefaultHandler {
		
		/**
		 * Names of open elements; the top tells characters() which field the incoming text belongs
		 * to.
		 */
		private Stack<String> tags;
		/**
		 * The section and entry being built: replaced at each data/qa start tag and attached to
		 * their parent at the matching end tag.
		 */
		private XMLData xmlData;
		private XMLQA xmlQA;
		private XMLKnowledge xmlKnowledge;
		
		public XMLDataHandler() {
			xmlKnowledge = new XMLKnowledge();
			tags = new Stack<String>();
		}
		
		@Override 
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			// Every element is pushed, including unknown ones, so the pop in endElement stays
			// paired.
			tags.push(qName);
			if(qName.equals("data")) {
				xmlData = new XMLData();
				String idStr = attributes.getValue("id");
				int id = -1;
				try {
					// A missing attribute gives null, and Integer.valueOf(null) also throws
					// NumberFormatException, so both cases leave id at -1.
					id = Integer.valueOf(idStr);
				} catch(NumberFormatException exception) {
					exception.printStackTrace();
				}
				xmlData.setId(id);
			} else if(qName.equals("qa")) {
				xmlQA = new XMLQA();
				String idStr = attributes.getValue("id");
				int id = -1;
				try {
					id = Integer.valueOf(idStr);
				} catch(NumberFormatException exception) {
					exception.printStackTrace();
				}
				xmlQA.setId(id);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			tags.pop();
			if(qName.equals("data")) {
				xmlKnowledge.addXMLData(xmlData);
			} else if(qName.equals("qa")) {
				// The entry is attached to the section started most recently.
				xmlData.addXMLQA(xmlQA);
			}
		}
		
		@Override 
		public void characters(char[] ch, int start, int length) throws SAXException {
			// Only text directly inside title, q or a is kept; anything else, such as whitespace
			// between tags, is dropped.
			String tag = tags.peek();
			String text = new String(ch, start, length);
			if(tag.equals("title")) {
				// SAX may deliver one element's text in several chunks, so text is appended;
				// starting from null avoids a "null" prefix.
				xmlData.setTitle(xmlData.getTitle() == null ? text : xmlData.getTitle() + text);
			} else if(tag.equals("q")) {
				xmlQA.setQ(xmlQA.getQ() == null ? text : xmlQA.getQ() + text);
			} else if(tag.equals("a")) {
				xmlQA.setA(xmlQA.getA() == null ? text : xmlQA.getA() + text);
			}
		}
		
		/**
		 * Complete only after xmlReader.parse has returned.
		 */
		public XMLKnowledge getXMLKnowledge() {
			return xmlKnowledge;
		}
	}
}
