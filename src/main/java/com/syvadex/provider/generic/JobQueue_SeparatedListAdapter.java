/*
 * Merges several list adapters into one list, each section led by a header row taken from the
 * headers adapter. A position is resolved by walking the sections in insertion order and
 * subtracting each section's size, its item count plus one for the header, until the position
 * falls inside one. View types are 0 for headers, and each section's own types are shifted by the
 * type counts of the sections before it, so rows of different kinds are kept apart.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.splunk.mint.Mint;

import java.util.LinkedHashMap;
import java.util.Map;

public class JobQueue_SeparatedListAdapter extends BaseAdapter {

  /**
   * LinkedHashMap keeps insertion order, which must match the order of the headers adapter.
   */
  public final Map<String,Adapter> sections = new LinkedHashMap<String,Adapter>();
  public final ArrayAdapter<String> headers;
  public final static int TYPE_SECTION_HEADER = 0;

  public JobQueue_SeparatedListAdapter (Context context) {
    headers = new ArrayAdapter<String>(context,R.layout.jobqueue_header);
  }

  /**
   * Adding a header and its section together keeps header i paired with the i-th section; a
   * repeated name replaces the adapter in place but adds another header.
   */
  public void addSection(String section, Adapter adapter) {
    headers.add(section);
    sections.put(section, adapter);
  }

  /**
   * With sections A (2 items) and B (3 items): position 0 is "A", 1 and 2 are A's items 0 and 1, 3
   * is "B", 4 is B's item 0; positions past the end give null.
   */
  public Object getItem(int position) {
	try {	  
	    for(Object section : this.sections.keySet()) {
	      Adapter adapter = sections.get(section);
	      int size = adapter.getCount() + 1;
	
	      if(position == 0) return section;
	      if(position < size) return adapter.getItem(position - 1);
	
	      position -= size;
	    }
	} catch (Exception e) {
		ClassLog.writetoFile("Exception :Class :JobQueue_SeparatedListAdapter Method :getItemLine No:52");
		Mint.logException(e);
	}
    return null;
  }

  public int getCount() {
    // total together all sections, plus one for each section header
	int total = 0;
	try {
	    for(Adapter adapter : this.sections.values())
	      total += adapter.getCount() + 1;
	}	catch (Exception e) {
		ClassLog.writetoFile("Exception :Class :JobQueue_SeparatedListAdapter Method :getCountLine No:68");
		Mint.logException(e);
	}
    return total;
  }

  public int getViewTypeCount() {
	// Starts at 1 for the header type; for example, two sections with one type each give 3.
	int total = 1; 
	try {	  
	    for(Adapter adapter : this.sections.values())
	      total += adapter.getViewTypeCount();
	} catch (Exception e) {
		ClassLog.writetoFile("Exception :Class :JobQueue_SeparatedListAdapter Method :getViewTypeCountLine No:85");
		Mint.logException(e);
	}
    return total;
  }

  /**
   * In the A/B example, headers get 0, A's rows get 1 and B's rows get 2; positions past the end
   * return -1.
   */
  public int getItemViewType(int position) {
    int type = 1;
    try {
	    for(Object section : this.sections.keySet()) {
	      Adapter adapter = sections.get(section);
	      int size = adapter.getCount() + 1;
	
	      if(position == 0) return TYPE_SECTION_HEADER;
	      if(position < size) return type + adapter.getItemViewType(position - 1);
	
	      position -= size;
	      type += adapter.getViewTypeCount();
	    }
    } catch (Exception e) {
		ClassLog.writetoFile("Exception :Class :JobQueue_SeparatedListAdapter Method :getItemViewTypeLine No:112");
		Mint.logException(e);
	}
    return -1;
  }

  public boolean areAllItemsSelectable() {
    return false;
  }

  @Override
  public boolean areAllItemsEnabled() {
    return false;
  }

  /**
   * Header rows can't be selected or clicked.
   */
  public boolean isEnabled(int position) {
    return (getItemViewType(position) != TYPE_SECTION_HEADER);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
	try {  
	    // index of the current section's header in the headers adapter
	    int itemCount = 0;
	    
	    for(Object section : this.sections.keySet()) {
	      Adapter adapter = sections.get(section);
	      int size = adapter.getCount() + 1;
	      
	      if(position == 0) {
	    	// itemCount counts the sections passed, so it is the index of this section's header in
	    	// the headers adapter.
	    	return headers.getView(itemCount, convertView, parent);
	      }
	      if(position < size) {
	    	  return adapter.getView(position - 1, convertView, parent);
	      }

	      // otherwise jump into next section
	      position -= size;
	      itemCount++;
	    }
    }catch (Exception e) {
		ClassLog.writetoFile("Exception :Class :JobQueue_SeparatedListAdapter Method :getViewLine No:150");
		Mint.logException(e);
	}
    return null;
  }

  @Override
  public long getItemId(int position) {
    // The position itself serves as the id, so ids change whenever sections are added.
    return position;
  }

}
