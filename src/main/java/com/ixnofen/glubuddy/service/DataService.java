/*
 * Exports DataItem4 records to a CSV file on a background thread and reports through the IStatus
 * callbacks. The worker reports progress and makes sure the data folder exists. It writes a header
 * and one CRLF-terminated row per item holding the date, localized category and subcategory names,
 * the formatted value and a quoted note. It then calls onComplete with the file path. On an
 * IOException it calls onError with the message instead, and the callbacks run on the worker
 * thread, not the caller's.
 */
package com.ixnofen.glubuddy.service;

import android.content.Context;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.po.DataItem4;
import com.ixnofen.glubuddy.utils.ClientEnvironment;
import com.ixnofen.glubuddy.utils.DateUtils;
import com.ixnofen.glubuddy.utils.FileUtils;
import com.ixnofen.glubuddy.utils.MyStringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class DataService extends Service {
    /**
     * Returns at once; itemList is read on the new thread while the export runs, and status
     * receives every callback there.
     */
    public static void exportToCSV(final Context context, final List<DataItem4>  itemList, final IStatus status){
        (new Thread(new Runnable() {
            @Override
            public void run() {
                status.onProgress(0, context.getResources().getString(R.string.please_waiting));
                FileUtils.createFolder(ClientEnvironment.getDataFolder());
                // The file name is derived from the current time from DateUtils.getLongNow, so
                // each export targets a name tied to its start time.
                String fullfilename = FileUtils.getDataCSVAddress(DateUtils.getLongNow());

                File myFile =  new File(fullfilename);
                BufferedWriter bw = null;
                try {
                    // FileWriter truncates any existing file at that path and encodes with the
                    // platform default charset.
                    bw = new BufferedWriter(new FileWriter(myFile));
                    String init = "date,class,subclass,value,note";
                    bw.write(init+"\r\n");
                    bw.flush();
                    for(DataItem4 item: itemList){
                    	String date = DateUtils.getStringWithStyle("yyyy-MM-dd HH:mm", item.getDate());
                    	int leibie = item.getLeibie();
                    	int subclass = item.getSubclass();
                    	// Unknown categories and subcategories are written as two quote
                    	// characters, which CSV readers take as an empty quoted field.
                    	String leibieStr = "\"\"";
                    	String subclassStr = "\"\"";
                    	// Only blood glucose (1) has subcategories, mapped from codes 1 to 6;
                    	// other categories keep an empty subcategory field.
                    	if (leibie == 1) {	// 血糖
                    		leibieStr = context.getResources().getString(R.string.blood_glucose);
							if (subclass == 1) {
								subclassStr = context.getResources().getString(R.string.fasting_blood_sugar);
							} else if (subclass == 2) {
								subclassStr = context.getResources().getString(R.string.ac_glucose);
							} else if (subclass == 3) {
								subclassStr = context.getResources().getString(R.string.one_hr_postprandial_blood_sugar);
							} else if (subclass == 4) {
								subclassStr = context.getResources().getString(R.string.two_hr_postprandial_blood_sugar);
							} else if (subclass == 5) {
								subclassStr = context.getResources().getString(R.string.bedtime_blood_sugar);
							} else if (subclass == 6) {
								subclassStr = context.getResources().getString(R.string.others);
							}
                    	} else if (leibie == 2) {	// 体温
                    		leibieStr = context.getResources().getString(R.string.temperature);
                		} else if (leibie == 3) {	// 体重
                    		leibieStr = context.getResources().getString(R.string.weight);
                		} else if (leibie == 4) {	// 糖化血红蛋白
                    		leibieStr = context.getResources().getString(R.string.hbalc);
                		} else if (leibie == 5) {	// 尿糖
                    		leibieStr = context.getResources().getString(R.string.urine_sugar);
                		} else if (leibie == 6) {	// 尿蛋白
                    		leibieStr = context.getResources().getString(R.string.urine_protein);
                		} else if (leibie == 7) {	// 尿酮体
                    		leibieStr = context.getResources().getString(R.string.ketone);
                		}
                    	
                    	String valueStr = "";
                    	// Urine protein values are codes mapped to symbols: 1 becomes "－", 2 "±",
                    	// 3 "+", 4 "++" and 5 "+++". Any other value, such as 6, 0 or 7, becomes
                    	// "++++".
                    	if (item.getLeibie() == 6) {
                    		if (item.getValue() == 1) {
                    			valueStr = "－";
							} else if (item.getValue() == 2) {
								valueStr = "±";
							} else if (item.getValue() == 3) {
								valueStr = "+";
							} else if (item.getValue() == 4) {
								valueStr = "++";
							} else if (item.getValue() == 5) {
								valueStr = "+++";
							} else {
								valueStr = "++++";
							}
                    	} else if (item.getValue() > 0) {
                    		// Up to two decimals with a dot, e.g. 5.60 is written as "5.6" and 6.00
                    		// as "6". Zero or negative values become "".
                    		valueStr = MyStringUtils.subZeroAndDot(String.format(Locale.US, "%.2f", item.getValue()));
                    	} else {
							valueStr = "\"\"";
						}
                    	
    					String note = "\"\"";
    					if (item.getNote() != null) {
    						// The note is wrapped in quotes with each embedded quote doubled; for
    						// example a"b is written as "a""b".
    						note = "\"" + item.getNote().replaceAll("\\\"", "\"\"") + "\"";    						
						}
                    	bw.write(date + "," + leibieStr + "," + subclassStr + "," + valueStr + "," + note + "\r\n");
                    }
                    bw.flush();
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // onError gets status 0 and the exception message, and the return skips
                    // onComplete.
                    status.onError(0, e.getMessage());
                    return;
                } finally {
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only when every row was written; the full path goes back as the
                // completion data.
                status.onComplete(0, fullfilename);
            }
        })).start();
    }
}
