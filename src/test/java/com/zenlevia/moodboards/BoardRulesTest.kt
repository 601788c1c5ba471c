/*
 * Some tests seed boards through BoardSeed into the server that AppUnderTest.device() starts,
 * launch the signed-in app, open the profile and drive its sheets by their visible text. Others
 * call updateMessageStyle and BoardsState directly, with no screen. Seeding must come before
 * profile() starts the app, and the server is stopped after each test.
 */
package com.zenlevia.moodboards

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.dorlador.zenlevia.AppUnderTest
import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.extensions.encloseWithDelimiter
import com.zenlevia.common.extensions.updateMessageStyle
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.AllBoards
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the moodboard jobs rest on: the name checks of the create and rename sheets, the
 * delete reply check, the board name shown whole in its messages, and the offsets of the board
 * pages after the first.
 */
@RunWith(RobolectricTestRunner::class)
class BoardRulesTest {
    /**
     * One server per test instance; BoardSeed posts to it, and stop() ends it after each test.
     */
    private val server = AppUnderTest.device()
    private val seed = BoardSeed(server)
    /**
     * The same message answers both a reserved name and a name that is already in use.
     */
    private val taken = "A board with this name already exists."

    @After
    fun stop() = server.stop()

    /**
     * Starts the signed-in app and taps "PROFILE"; callers then wait for a seeded board's name to
     * appear.
     */
    private fun profile() = AppUnderTest.start(signedIn = true).also { AppUnderTest.click(it, "PROFILE") }

    @Test
    fun createSheetRefusesBlankReservedAndExistingNames() {
        seed.board("Evening")
        val home = profile()
        AppUnderTest.waitFor(home, "Evening")
        AppUnderTest.click(home, "View all")
        AppUnderTest.click(home, "Add")
        // A name of spaces only: after Create the sheet is still open with its "Board name" field.
        AppUnderTest.type(home, "   ")
        AppUnderTest.click(home, "Create")
        AppUnderTest.waitFor(home, "Board name")
        // The mixed case still draws the taken message, so the reserved-name check ignores case.
        AppUnderTest.type(home, "all SAVED images")
        AppUnderTest.click(home, "Create")
        AppUnderTest.waitFor(home, taken)
        // Typing again clears the message; Create then shows it again because "Evening" was
        // seeded.
        AppUnderTest.type(home, "Evening")
        assertFalse(taken in AppUnderTest.texts(home))
        AppUnderTest.click(home, "Create")
        AppUnderTest.waitFor(home, taken)
        closeSheet(home)
    }

    @Test
    fun renameRefusesBlankAndTheCurrentName() {
        // One look in the board, so its detail screen reads "1 image" once it has loaded.
        seed.board("Linen", 1)
        val home = profile()
        AppUnderTest.waitFor(home, "Linen")
        AppUnderTest.click(home, "Linen")
        AppUnderTest.waitFor(home, "1 image")
        AppUnderTest.click(home, "Share")
        AppUnderTest.click(home, "Rename board")
        // Save with nothing typed leaves the rename sheet open.
        AppUnderTest.click(home, "Save")
        AppUnderTest.waitFor(home, "Board name")
        // The board's own current name is refused with the same message as a taken one.
        AppUnderTest.type(home, "Linen")
        AppUnderTest.click(home, "Save")
        AppUnderTest.waitFor(home, taken)
        closeSheet(home)
    }

    /** The sheet's state is app-wide: back closes it, so the next test starts with none. */
    private fun closeSheet(home: android.app.Activity) {
        (home as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Two idle passes let the close finish before the next test starts.
        AppUnderTest.idle(2)
    }

    @Test
    fun deleteFailsUnlessTheReplySaysDeletedSuccessfully() {
        seed.board("Velvet", 1)
        val home = profile()
        AppUnderTest.waitFor(home, "Velvet")
        AppUnderTest.click(home, "Velvet")
        AppUnderTest.waitFor(home, "1 image")
        AppUnderTest.click(home, "Share")
        AppUnderTest.click(home, "Delete board")
        // The server stops after the confirm dialog opens, so the delete call fails; the error
        // names the board and its detail still shows its one image.
        server.stop()
        AppUnderTest.click(home, "Delete")
        AppUnderTest.waitFor(home, "Velvet could not be deleted. Please try again.")
        assertTrue("1 image" in AppUnderTest.texts(home).map { it.lowercase() })
    }

    @Test
    fun aBoardNameIsShownWholeAndStyledInItsMessage() {
        // The delimiters mark the name; the styled result drops them and puts exactly one span
        // over "Looks #2", with the space and "#" kept inside it.
        val message = updateMessageStyle("Saved to ${"Looks #2".encloseWithDelimiter()}", Color.Black, FontWeight.Bold)
        assertEquals("Saved to Looks #2", message.text)
        assertEquals("Looks #2", message.spanStyles.single().let { message.text.substring(it.start, it.end) })
    }

    @Test
    fun boardPagesAfterTheFirstNineteenContinueAtTheirOffset() {
        (1..20).forEach { seed.board("Board %02d".format(it)) }
        val home = profile()
        AppUnderTest.waitFor(home, "Board 20")
        AppUnderTest.click(home, "View all")
        AppUnderTest.waitFor(home, "Board 19")
        val end = System.currentTimeMillis() + 15_000
        // Scrolls far down until "Board 01" shows, which needs a page beyond the first nineteen;
        // the loop gives up after 15 seconds.
        while ("Board 01" !in AppUnderTest.texts(home) && System.currentTimeMillis() < end) AppUnderTest.scroll(home, byPixels = 100_000f)
        AppUnderTest.waitFor(home, "Board 01")
    }

    @Test
    fun aFirstPageThatArrivesTwiceStillPagesOnFromNineteen() {
        // Nineteen boards with a total of 40, so more pages remain after this one.
        fun firstPage() = Resource.Success(AllBoards(ArrayList((1..19).map { Board(it, "Board $it") }), 40))
        // BoardsState is shared across tests, so its paginator is reset first.
        BoardsState.resetBoardPaginator()
        BoardsState.updateBoardList(firstPage(), true)
        // The same first page a second time must not double the list: the list stays at 19 boards,
        // the end is not reached, and the next page starts at offset 19.
        BoardsState.updateBoardList(firstPage(), true)
        assertEquals(19, BoardsState.getBoardList().size)
        assertFalse(BoardsState.boardPaginator.endOfResults)
        assertEquals(19, BoardsState.boardPaginator.currentPage.page)
    }
}
