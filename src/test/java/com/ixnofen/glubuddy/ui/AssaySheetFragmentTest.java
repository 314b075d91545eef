/*
 * Drives the assay sheet screens through the test host and checks the results against the
 * session's server. The list starts empty. The add screen collects each value through its own row
 * dialog and takes a picked photo. Saving returns to the list, where the new row, its photo
 * preview and the hgb chart are checked. Stored records are read back from server.assays right
 * after the UI step that writes them. Editing and deleting are tested on a sheet put straight into
 * the server store before the screen starts.
 */
package com.ixnofen.glubuddy.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_core.ui.main.PhotoPreviewActivity;

import java.io.File;
import java.nio.file.Files;

import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import glubuddy.HealthSession;
import glubuddy.Robo;
import glubuddy.TestHost;

/**
 * Inherits server, userId and the view helpers used unqualified below (withText, rowOf, lastToast,
 * page) from HealthSession.
 */
public class AssaySheetFragmentTest extends HealthSession {

    /** Taps a row of the add screen and types the value into its input. */
    private static void enter(TestHost host, int row, String value) {
        host.current().getView().findViewById(row).performClick();
        // getLatestDialog returns the most recently shown dialog, so the row tap must have opened
        // the AlertDialog that holds the input.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.assay_sheet_add_input)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close keeps the next enter call from finding this same dialog
        // as the latest one.
        Robo.waitFor(() -> !dialog.isShowing());
    }

    private static View list(TestHost host) {
        return host.findViewById(R.id.assay_sheet_data_list);
    }

    @Test
    public void addsSheetWithPhotoAndSeesItInListChartAndPreview() throws Exception {
        TestHost host = TestHost.start(new AssaySheetFragment());
        // The empty-list text must be showing first, so the test starts with no stored sheets for
        // this user.
        Robo.waitFor(() -> withText(host.current().getView(), "No data yet") != null);
        host.findViewById(R.id.add_assay_sheet).performClick();
        Robo.waitFor(() -> host.current() instanceof AddAssaySheetFragment);
        // Saving before any value is entered must be refused with a toast rather than sent to the
        // server.
        host.findViewById(R.id.assay_sheet_add_save).performClick();
        assertEquals("Please enter a value", lastToast());
        enter(host, R.id.assay_sheet_add_hgb, "6.5");
        enter(host, R.id.assay_sheet_add_urine_sugar, "0");
        // The protein row takes free text, and the remark typed last is checked on the stored
        // record later.
        enter(host, R.id.assay_sheet_add_urine_protein, "negative");
        enter(host, R.id.assay_sheet_add_urine_ketone, "0.3");
        enter(host, R.id.assay_sheet_add_remark, "Fasting");

        // The file's bytes are later fetched back from the server through the attachment path,
        // which shows the upload carried the file contents.
        File photo = File.createTempFile("sheet", ".jpg");
        Files.write(photo.toPath(), "photo of the sheet".getBytes("UTF-8"));
        RecyclerView photos = host.findViewById(R.id.assay_sheet_add_screenshots);
        // The first item in the photo list acts as the add slot, and tapping it must start a
        // content picker for a result.
        photos.getChildAt(0).findViewById(R.id.item_photo).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returning RESULT_OK with the file's Uri hands the photo to the add screen, and the count
        // growing to 2 shows it was added beside the add slot.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Robo.waitFor(() -> photos.getAdapter().getItemCount() == 2);
        host.findViewById(R.id.assay_sheet_add_save).performClick();

        // The row text with a percent sign confirms both the return to the list and how the saved
        // value is formatted there.
        Robo.waitFor(() -> host.current() instanceof AssaySheetFragment && withText(host.current().getView(), "6.5%") != null);
        JsonObject stored = server.assays.where("userId", userId).get(0);
        assertEquals("Fasting", stored.get("remark").getAsString());
        assertEquals("negative", stored.get("urineProtein").getAsString());
        // fileMainPath of the first attachment is a URL, and only its path part is fetched from
        // the test server to compare the contents.
        String path = stored.getAsJsonArray("attachList").get(0).getAsJsonObject().get("fileMainPath").getAsString();
        assertEquals("photo of the sheet", page(Uri.parse(path).getPath()));

        // its photo opens in the preview
        RecyclerView rowPhotos = rowOf(withText(host.current().getView(), "6.5%")).findViewById(R.id.item_assay_sheet_photos);
        // The row's own photo list holds the uploaded photo. Tapping it starts
        // PhotoPreviewActivity, which is then built from that intent to check that it shows index
        // 1 of 1.
        rowPhotos.getChildAt(0).findViewById(R.id.item_photo).performClick();
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get();
        assertEquals("1/1", ((TextView) shown.findViewById(com.prilavo.kiwi_core.R.id.photo_preview_index)).getText().toString());

        // and in the chart
        ((TabLayout) host.findViewById(R.id.assay_sheet_tab)).getTabAt(1).select();
        // The chart tab fills its chart asynchronously, so the wait covers the view being absent,
        // hidden or still without lines.
        Robo.waitFor(() -> {
            LineChartView chart = host.findViewById(R.id.assay_sheet_chart_hgb);
            return chart != null && chart.getVisibility() == View.VISIBLE && !chart.getLineChartData().getLines().isEmpty();
        });
        LineChartView chart = host.findViewById(R.id.assay_sheet_chart_hgb);
        // The first point of the first line must carry the saved 6.5 as its y value.
        assertEquals(6.5f, chart.getLineChartData().getLines().get(0).getValues().get(0).getY(), 0.001f);
    }

    @Test
    public void aPhotoUploadFailingAfterTheAddScreenIsLeftIsDropped() throws Exception {
        TestHost host = TestHost.start(new AssaySheetFragment());
        Robo.waitFor(() -> withText(host.current().getView(), "No data yet") != null);
        host.findViewById(R.id.add_assay_sheet).performClick();
        Robo.waitFor(() -> host.current() instanceof AddAssaySheetFragment);
        RecyclerView photos = host.findViewById(R.id.assay_sheet_add_screenshots);
        photos.getChildAt(0).findViewById(R.id.item_photo).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        // Nothing listens on this port, so the upload started by the photo pick cannot reach a
        // server.
        System.setProperty("glubuddy.server", "http://127.0.0.1:1"); // nothing listens there
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("sheet", ".jpg"))));
        // The add screen is left right after the pick, so the failed upload reports back after the
        // fragment is gone. The list must still be the current screen once everything settles.
        host.getSupportFragmentManager().popBackStackImmediate();
        Robo.settle();
        assertEquals(AssaySheetFragment.class, host.current().getClass());
    }

    @Test
    public void editsAndDeletesSheet() {
        // The same JsonObject is checked after the edit, so the test expects the server to update
        // the stored object in place.
        JsonObject sheet = new JsonObject();
        sheet.addProperty("userId", userId);
        sheet.addProperty("assayTime", "2026-11-20");
        sheet.addProperty("assayTimeFull", "2026-11-20 00:00:00");
        sheet.addProperty("hba1c", 6.5);
        sheet.addProperty("urineSugar", 0);
        sheet.addProperty("ketone", 0.3);
        sheet.addProperty("urineProtein", "negative");
        sheet.addProperty("remark", "");
        sheet.add("attachList", new JsonArray());
        server.assays.add(sheet);
        TestHost host = TestHost.start(new AssaySheetFragment());
        Robo.waitFor(() -> withText(host.current().getView(), "6.5%") != null);
        // The modify button opens the add screen prefilled from the row, and the wait checks that
        // the hgb field holds 6.5 before it is changed.
        rowOf(withText(host.current().getView(), "6.5%")).findViewById(R.id.item_assay_sheet_modify).performClick();
        Robo.waitFor(() -> host.current() instanceof AddAssaySheetFragment
                && "6.5".equals(((TextView) host.findViewById(R.id.assay_sheet_add_hgb)).getText().toString()));
        enter(host, R.id.assay_sheet_add_hgb, "7.1");
        host.findViewById(R.id.assay_sheet_add_save).performClick();
        Robo.waitFor(() -> host.current() instanceof AssaySheetFragment && withText(host.current().getView(), "7.1%") != null);
        assertEquals(7.1, sheet.get("hba1c").getAsDouble(), 0.001);
        // A single stored sheet after saving shows that the edit changed the existing record
        // instead of adding a second one.
        assertEquals(1, server.assays.size());

        // Deleting the only row must remove it from the server and bring back the list's empty
        // text.
        rowOf(withText(host.current().getView(), "7.1%")).findViewById(R.id.item_assay_sheet_delete).performClick();
        Robo.waitFor(() -> withText(host.current().getView(), "No data yet") != null);
        assertEquals(0, server.assays.size());
    }
}
