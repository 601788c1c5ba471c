/*
 * Each test seeds boards into a local server through BoardSeed, starts the app signed in with
 * AppUnderTest, and then taps and waits for on-screen text to drive the profile and boards
 * screens. AppUnderTest.waitFor returns the texts shown once its target appears, and the
 * assertions run against that list. Changes made after the board is open are pushed by calling
 * seed.add and then sendLocalBroadcast, which makes the open board reload. A fresh server exists
 * for each test and is stopped after it.
 */
package com.zenlevia.moodboards

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorlador.zenlevia.AppUnderTest
import com.zenlevia.moodboards.broadcast.sendLocalBroadcast
import io.embrace.android.embracesdk.Embrace
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The moodboard jobs of a signed-in user, each from the app's start: the profile's My Boards strip
 * and the boards screen, creating, opening, renaming and deleting a board, multi-select remove and
 * save, and the background sync of boards.
 */
@RunWith(RobolectricTestRunner::class)
class MoodboardJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server; stop() shuts it
     * down after the test.
     */
    private val server = AppUnderTest.device()
    /**
     * Boards seeded before profile() runs are in the app's first load. Looks added later only
     * appear after the local broadcast, as the reload tests show.
     */
    private val seed = BoardSeed(server)

    @After
    fun stop() = server.stop()

    /**
     * Taps the PROFILE tab and waits for "All Saved Images", the first entry of the boards strip,
     * so the caller starts on a loaded strip.
     */
    private fun profile() = AppUnderTest.start(signedIn = true).also {
        AppUnderTest.click(it, "PROFILE")
        AppUnderTest.waitFor(it, "All Saved Images")
    }

    @Test
    fun myBoardsShowInTheProfileStripAndOnTheBoardsScreen() {
        // The extra arguments to seed.board are look ids, so these three boards are empty and
        // Tailoring holds two looks.
        listOf("Coats", "Knitwear", "Evening").forEach { seed.board(it) }
        seed.board("Tailoring", 1, 2)
        val home = profile()
        // The texts are lowercased so the checks do not depend on how the labels are cased. The
        // assertions expect the last-seeded Evening in the strip and the first-seeded Coats
        // missing, so the strip holds fewer than the five boards and tiles seeded here.
        val strip = AppUnderTest.waitFor(home, "Tailoring").map { it.lowercase() }
        assertTrue(strip.containsAll(listOf("my boards", "view all", "all saved images", "evening")))
        assertFalse("coats" in strip)
        AppUnderTest.click(home, "View all")
        // "2 images" is Tailoring's count and "0 images" belongs to the empty boards, so waiting
        // for it means the full boards list has loaded.
        val boards = AppUnderTest.waitFor(home, "2 images").map { it.lowercase() }
        assertTrue(boards.containsAll(listOf("all saved images", "tailoring", "0 images", "fashionshowimage")))
    }

    @Test
    fun createBoardFromTheBoardsScreen() {
        val home = profile()
        AppUnderTest.click(home, "View all")
        AppUnderTest.waitFor(home, "All Saved Images")
        AppUnderTest.click(home, "Add")
        AppUnderTest.waitFor(home, "Board name")
        // The name is typed with spaces around it, and the confirmation expects "Weekend board
        // created.", so the app trims the name before using it.
        AppUnderTest.type(home, " Weekend ")
        AppUnderTest.click(home, "Create")
        AppUnderTest.waitFor(home, "Weekend board created.")
        AppUnderTest.waitFor(home, "Weekend")
    }

    @Test
    fun openBoardShowsItsLooksReloadsOnUpdateAndOpensTheLightbox() {
        // seed.board returns the board's id, which seed.add needs later to add looks to this
        // board.
        val id = seed.board("Denim", 1, 2)
        val home = profile()
        AppUnderTest.waitFor(home, "Denim")
        // The test goes into All Saved Images and back first, so the board is opened from a
        // profile screen that was returned to, not only from a fresh one.
        AppUnderTest.click(home, "All Saved Images")
        AppUnderTest.waitFor(home, "2 images")
        AppUnderTest.click(home, "Back")
        AppUnderTest.waitFor(home, "Denim")
        AppUnderTest.click(home, "Denim")
        AppUnderTest.waitFor(home, "2 images")
        seed.add(id, 3)
        // The true flag sent after the server-side seed.add makes the open board fetch again, so
        // the count goes from 2 to 3.
        sendLocalBroadcast(home, true)
        AppUnderTest.waitFor(home, "3 images")
        AppUnderTest.click(home, "fashionShowImage")
        // the lightbox names the look's collection from its slug
        AppUnderTest.waitFor(home, "Spring 2025 Ready To Wear")
    }

    @Test
    fun openBoardReloadsOnceForEachUpdateAlsoBehindTheLightbox() {
        val id = seed.board("Linen", 1)
        // Counts the log entries recorded each time the app queries this board's bookmarks, which
        // equals the number of reloads.
        fun queries() = Embrace.getInstance().entries.count { it == "info Querying bookmarks for boardId: $id" }
        val home = profile()
        AppUnderTest.waitFor(home, "Linen")
        AppUnderTest.click(home, "Linen")
        AppUnderTest.waitFor(home, "1 image")
        seed.add(id, 2)
        sendLocalBroadcast(home, true)
        AppUnderTest.waitFor(home, "2 images")
        // Idling lets every reload triggered by the first update finish, so the baseline below
        // already includes them.
        AppUnderTest.idle()
        val before = queries()
        seed.add(id, 3)
        sendLocalBroadcast(home, true)
        AppUnderTest.waitFor(home, "3 images")
        AppUnderTest.idle()
        // One broadcast must cause exactly one more query. For example, if before is 3, then after
        // the second update it must be 4 and not 5.
        assertEquals(before + 1, queries())
        // an update made while the lightbox covers the board reloads it too
        AppUnderTest.click(home, "fashionShowImage")
        AppUnderTest.waitFor(home, "Spring 2025 Ready To Wear")
        seed.add(id, 4)
        sendLocalBroadcast(home, true)
        (home as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // The update was sent while the lightbox covered the board, and the back press closed the
        // lightbox; the board must now show the fourth look.
        AppUnderTest.waitFor(home, "4 images")
    }

    @Test
    fun renameBoard() {
        seed.board("Suiting", 1)
        val home = profile()
        AppUnderTest.waitFor(home, "Suiting")
        AppUnderTest.click(home, "Suiting")
        AppUnderTest.waitFor(home, "1 image")
        // "Share" opens the board's action menu, which holds the rename, delete, select and save
        // entries used in these tests.
        AppUnderTest.click(home, "Share")
        AppUnderTest.click(home, "Rename board")
        AppUnderTest.waitFor(home, "Board name")
        AppUnderTest.type(home, "Suits")
        AppUnderTest.click(home, "Save")
        AppUnderTest.waitFor(home, "Renamed to Suits")
        AppUnderTest.click(home, "Back")
        AppUnderTest.waitFor(home, "Suits")
    }

    @Test
    fun deleteBoard() {
        seed.board("Bridal", 1)
        seed.board("Resort", 2)
        val home = profile()
        AppUnderTest.waitFor(home, "Resort")
        AppUnderTest.click(home, "Resort")
        AppUnderTest.waitFor(home, "1 image")
        AppUnderTest.click(home, "Share")
        AppUnderTest.click(home, "Delete board")
        AppUnderTest.waitFor(home, "Delete this board?")
        AppUnderTest.click(home, "Delete")
        AppUnderTest.waitFor(home, "Resort was deleted.")
        // After deleting, Bridal is still listed; the returned texts must not contain Resort.
        val strip = AppUnderTest.waitFor(home, "Bridal")
        assertFalse("Resort" in strip)
    }

    @Test
    fun removeLooksAndSaveThemToAnotherBoardThroughMultiSelect() {
        seed.board("Capsule")
        seed.board("Archive", 1, 2)
        val home = profile()
        AppUnderTest.waitFor(home, "Archive")
        AppUnderTest.click(home, "Archive")
        AppUnderTest.waitFor(home, "2 images")
        AppUnderTest.click(home, "Share")
        AppUnderTest.click(home, "Select images to remove")
        AppUnderTest.waitFor(home, "Remove from board")
        AppUnderTest.click(home, "fashionShowImage")
        AppUnderTest.waitFor(home, "1 Selected")
        AppUnderTest.click(home, "Remove")
        AppUnderTest.waitFor(home, "Remove image?")
        // "Remove" is on screen twice, once as the selection bar's action and once as the dialog's
        // button; clickLast taps the dialog's confirm.
        AppUnderTest.clickLast(home, "Remove")
        AppUnderTest.waitFor(home, "Removed 1 image from Archive")
        AppUnderTest.waitFor(home, "1 image")
        AppUnderTest.click(home, "Share")
        AppUnderTest.click(home, "Save images to another board")
        AppUnderTest.waitFor(home, "Save to board")
        AppUnderTest.click(home, "fashionShowImage")
        AppUnderTest.click(home, "Save")
        AppUnderTest.waitFor(home, "Capsule")
        // Taps the last "Capsule" on screen, which is the one listed in the "Save to board"
        // picker.
        AppUnderTest.clickLast(home, "Capsule")
        // (the "Saved to" bar may share the removal's bar and leave with it: look at the board)
        AppUnderTest.click(home, "Back")
        AppUnderTest.waitFor(home, "Capsule")
        // Opening Capsule and finding "1 image" shows the save worked, since Capsule was seeded
        // empty.
        AppUnderTest.click(home, "Capsule")
        AppUnderTest.waitFor(home, "1 image")
    }

    @Test
    fun homeScreenSyncsBoardsInTheBackground() {
        seed.board("Outerwear", 1)
        var updated = false
        // The receiver is registered before the app starts, so it catches the sync's broadcast.
        // updated is only true when the message extra is the string "true".
        LocalBroadcastManager.getInstance(AppUnderTest.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                updated = intent.getStringExtra("User Board Updated Message") == "true"
            }
        }, IntentFilter("User Board Updated"))
        AppUnderTest.waitFor(profile(), "Outerwear")
        // The unique work named "BoardWorker" must have exactly one run (single throws otherwise),
        // and that run must have succeeded.
        val work = WorkManager.getInstance(AppUnderTest.app).getWorkInfosForUniqueWork("BoardWorker").get().single()
        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
        assertTrue(updated)
    }
}
