/*
 * Lays out the main stage with a menu bar on top and a permanently visible calendar in the center,
 * taken from a DatePicker's popup content rather than the drop-down control. Menu items call the
 * matching Controller actions, and a right click on the calendar shows a context menu whose items
 * pass the DatePicker's current value to writeMemo or showReview. initUI must run before any click
 * reaches mouseClickedOnCalendar, since it creates contextMenu.
 */
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.skin.DatePickerSkin;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.CornerRadii;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

/*
 * 機能を統括するメインウィンドウです。
 */
class MainWindow {

	/*
	 * このクラスで扱うステージを一時的に保存しておくメンバ変数です。
	 */
	private Stage stage;
	
	/*
	 * 右クリック時に表示するコンテキストメニューです。
	 */
	private ContextMenu contextMenu;
	
	public MainWindow(Stage st) {
		stage = st;
	}
	
	/*
	 * 必要となるUIをを定義します。
	 */
	public void initUI() {
		
		MenuBar menuBar = new MenuBar();
		menuBar.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY, CornerRadii.EMPTY, Insets.EMPTY)));
		
		Menu mFile = new Menu("ファイル");
		Menu mHelp = new Menu("ヘルプ");
		
		MenuItem itemLoad = new MenuItem("ファイルを読み込む");
		MenuItem itemSave = new MenuItem("ファイルに出力する");
		MenuItem itemHelp = new MenuItem("使い方");
		SeparatorMenuItem sep = new SeparatorMenuItem();
		MenuItem itemVersion = new MenuItem("バージョン情報");

		itemLoad.setGraphic(new ImageView("open.png"));
		itemLoad.setOnAction(e -> Controller.getInstance().importMemos());
		itemSave.setGraphic(new ImageView("save.png"));
		itemSave.setOnAction(e -> Controller.getInstance().exportMemos());
		
		itemHelp.setGraphic(new ImageView("help.png"));
		itemHelp.setOnAction(e -> Controller.getInstance().showHowToUse());
		itemVersion.setGraphic(new ImageView("version.png"));
		itemVersion.setOnAction(e -> Controller.getInstance().showVersion());

		mFile.getItems().addAll(itemLoad, itemSave);
		mHelp.getItems().addAll(itemHelp, sep, itemVersion);

		menuBar.getMenus().addAll(mFile, mHelp);

		DatePicker dp = new DatePicker();
		// The skin's popup content is the calendar grid; placing it in the window keeps the
		// calendar always shown, and the context menu items read the selected day back from dp.
		DatePickerSkin skin = new DatePickerSkin(dp);
		Node node = skin.getPopupContent();
		node.setOnMouseClicked(e -> mouseClickedOnCalendar(e));
		
	    BorderPane borderPane = new BorderPane();
	    borderPane.setTop(menuBar);
	    borderPane.setCenter(node);

	    Scene scene = new Scene(borderPane);
	    stage.setScene(scene);
	    stage.setTitle("Memo Calendar");
	    stage.setWidth(400);
	    
	    contextMenu = new ContextMenu();
	    MenuItem itemWrite = new MenuItem("選択した日付を編集");
	    MenuItem itemReview = new MenuItem("選択した日付のメモを参照");
	    contextMenu.getItems().addAll(itemWrite, itemReview);
	    
	    // dp.getValue() is read when the item is clicked, not when the menu is built, so it
	    // reflects the latest selection; it is null until a day has been selected, which the
	    // Controller reports with an error alert.
	    itemWrite.setOnAction(e -> Controller.getInstance().writeMemo(dp.getValue()));
	    itemReview.setOnAction(e -> Controller.getInstance().showReview(dp.getValue()));
	}

	/*
	 * カレンダー上でのクリック動作時に動くリスナーです。
	 * このリスナーにより独自のコンテキストメニュー表示を実現しています。
	 */
	private void mouseClickedOnCalendar(MouseEvent e) {
		
		// Any click first closes an open menu, so a left click dismisses it and a right click
		// reopens it at the new point.
		if(contextMenu.isShowing()) {
			contextMenu.hide();
		}
		
		if(e.getButton() == MouseButton.SECONDARY) {
			// The clicked node becomes the owner, and the screen coordinates place the menu at the
			// pointer.
			contextMenu.show((Node)e.getTarget(), e.getScreenX(), e.getScreenY());
		}
	}
}
