/*
 * Drives the main window through TestFX the way a user would, launching the app on the test stage
 * in start and then clicking menus and calendar cells. Each test checks the result in alert
 * dialogs, the memo text area or a separate review window. The helpers onDay and alertText give
 * focus back to the main stage after each dialog or menu step, so the next context menu stays
 * open. The edit and review tests depend on a memo saved earlier in the same test still being
 * there when the day is reopened.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.testfx.framework.junit5.ApplicationTest;

import javafx.scene.control.DateCell;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;
import javafx.stage.Window;

/*
 * メインウィンドウから各機能を実際の操作どおりに動かすテストです。
 */
class MemoCalendarTest extends ApplicationTest {

	/**
	 * Kept from start so that refocus and the review-window lookup can tell the main window apart
	 * from dialogs.
	 */
	private Stage stage;

	@Override
	public void start(Stage stage) throws Exception {
		this.stage = stage;
		// The app builds its window on the stage TestFX supplies, so stage is the main window that
		// every test queries.
		new s19a2037().start(stage);
	}

	/*
	 * 指定した日を選択してから右クリックメニューの項目を選びます。
	 * 15日から21日は前後の月の日と重ならないので、その範囲の日を使います。
	 */
	private void onDay(String day, String item) {
		refocus();
		DateCell cell = lookup((DateCell c) -> day.equals(c.getText())).queryAs(DateCell.class);
		// The left click selects the day first, because the menu items act on the selected date
		// and show an error when none is selected.
		clickOn(cell).rightClickOn(cell).clickOn(item);
	}

	private String alertText() {
		// The content text must be read before OK dismisses the alert.
		String text = lookup(".dialog-pane").queryAs(DialogPane.class).getContentText();
		clickOn("OK");
		refocus();
		return text;
	}

	/*
	 * ウィンドウマネージャのない画面(Xvfb)では、閉じたウィンドウからフォーカスが戻らず
	 * メニューがすぐ閉じてしまうため、メインウィンドウにフォーカスを戻します。
	 */
	private void refocus() {
		interact(stage::requestFocus);
	}

	@Test
	void startShowsMainWindowWithMenusAndCalendar() {
		assertTrue(stage.isShowing());
		assertEquals("Memo Calendar", stage.getTitle());
		List<String> menus = lookup(".menu-bar").queryAs(MenuBar.class).getMenus().stream()
				.map(Menu::getText).collect(Collectors.toList());
		assertEquals(List.of("ファイル", "ヘルプ"), menus);
		assertTrue(lookup(".date-cell").queryAs(DateCell.class).isVisible());
	}

	@Test
	void editAppliesAndCancelKeepsOldText() {
		onDay("16", "選択した日付を編集");
		clickOn(".text-area").write("first, memo");
		// The button label has full-width spaces on both sides, and the click matches the label
		// text exactly.
		clickOn("　適用　");

		onDay("16", "選択した日付を編集");
		assertEquals("first, memo", lookup(".text-area").queryAs(TextArea.class).getText());
		clickOn(".text-area").write(" changed");
		// Cancel must throw away the typed " changed", and the next open of the editor checks that
		// it did.
		clickOn("キャンセル");

		onDay("16", "選択した日付を編集");
		assertEquals("first, memo", lookup(".text-area").queryAs(TextArea.class).getText());
		clickOn("キャンセル");
	}

	@Test
	void reviewShowsMemoOfSelectedDay() {
		onDay("17", "選択した日付を編集");
		clickOn(".text-area").write("to review");
		clickOn("　適用　");

		onDay("17", "選択した日付のメモを参照");
		// The review window is any window that is showing and is not the main stage, and its root
		// is a Label holding the memo.
		Window review = window(w -> w != stage && w.isShowing());
		assertEquals("to review", ((Label) review.getScene().getRoot()).getText());
		// Stage.close must run on the JavaFX application thread, so it goes through interact.
		interact(((Stage) review)::close);
	}

	@Test
	void editAndReviewWithoutSelectedDayShowError() {
		// There is no left click, so no date is selected and both menu items show the same error
		// alert.
		rightClickOn(".date-cell").clickOn("選択した日付を編集");
		assertEquals("日付が選択されていません。", alertText());
		rightClickOn(".date-cell").clickOn("選択した日付のメモを参照");
		assertEquals("日付が選択されていません。", alertText());
	}

	@Test
	void helpMenuShowsHowToUseAndVersion() {
		clickOn("ヘルプ").clickOn("使い方");
		// Only prefixes are checked, so the rest of the help and version text can change without
		// breaking the test.
		assertTrue(alertText().startsWith("■使い方"));
		clickOn("ヘルプ").clickOn("バージョン情報");
		assertTrue(alertText().startsWith("バージョン：1.0.0"));
	}
}
