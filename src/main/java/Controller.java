/*
 * Coordinates the memo calendar's user actions through one shared instance: it keeps the primary
 * stage, opens the main window at startup, and routes each menu or context-menu request to an
 * alert, a window or a file dialog. Memo text flows from a MemoService into the review or edit
 * windows, and edited text flows back into the same service. CSV import and export pass the path
 * of the chosen file to that service, and read or write failures become error alerts.
 */
import java.io.File;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javafx.scene.control.Alert;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/*
 * 機能の実際の実行シーケンスを司るクラスです。
 * シングルトンパターンで実装されています。
 */
class Controller {

	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	private static Controller instance = new Controller();
	
	/*
	 * プライマリステージです。
	 */
	private Stage primaryStage;
	
	/*
	 * シングルトンなのでゲッターを使ってこのクラスのインスタンスを受け取ります。
	 */
	public static Controller getInstance() {
		return instance;
	}
	
	/*
	 * メモについての処理を司るサービスです。
	 */
	private MemoService memoService = new MemoService();
	
	/*
	 * 日付表示用のフォーマッタです。
	 */
	private DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
	
	private Controller() {
	}
	
	/*
	 * 起動時の処理です。プライマリステージからメインウィンドウを構築・表示します。
	 */
	public void startUp(Stage primaryStage) {
		
		// The stage is kept so that the file dialogs in importMemos and exportMemos can use it as
		// their owner window.
		this.primaryStage = primaryStage;
		MainWindow mw = new MainWindow(this.primaryStage);
		mw.initUI();
		primaryStage.show();
	}
	
	/*
	 * 使い方ヘルプを表示します。
	 */
	public void showHowToUse() {
		
		Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setHeaderText("Memo Calendar");
		alert.setContentText("■使い方\nカレンダーから日付を選択して右クリックでメモの編集/参照を行います。\nメニューバーのファイルより、\nファイルの読み込み、保存を行うことができます。");
		alert.showAndWait();
	}
	
	/*
	 * バージョン情報を表示します。
	 */
	public void showVersion() {
		
		Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setHeaderText("Memo Calendar");
		alert.setContentText("バージョン：1.0.0\n日付：2022/01/17\n作者：山田太郎");
		alert.showAndWait();
	}
	
	/*
	 * 指定された日付のメモを見やすく表示します。
	 */
	public void showReview(LocalDate ld) {
		
		if(ld != null) {
			
			Stage rwStage = new Stage();
			ReviewWindow rw = new ReviewWindow(rwStage);
			// The same LocalDate gives both the title text, formatted by formatter, and the memo
			// lookup; a date with no memo shows an empty label, since getMemo returns an empty
			// string.
			rw.initUI(ld.format(formatter), memoService.getMemo(ld));
			rwStage.showAndWait();
		} else {
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setHeaderText("Memo Calendar");
			alert.setContentText("日付が選択されていません。");
			alert.showAndWait();
		}
	}
	
	/*
	 * 指定した日付のメモを編集します。
	 */	
	public void writeMemo(LocalDate ld) {
	
		if(ld != null) {
		
			Stage ewStage = new Stage();
			EditWindow ew = new EditWindow(ewStage);
			ew.initUI(ld.format(formatter), memoService.getMemo(ld));
			// showAndWait blocks until the edit window is hidden, so getText below reads the final
			// result only after the user has applied, cancelled or closed the window.
			ewStage.showAndWait();
				
			// The memo is saved even on cancel: getText then returns the original text, so the
			// stored value is rewritten unchanged, and for a date with no memo an empty-string
			// entry is put into the map.
			memoService.saveMemo(ld, ew.getText());
		} else {
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setHeaderText("Memo Calendar");
			alert.setContentText("日付が選択されていません。");
			alert.showAndWait();
		}
	}
	
	/*
	 * csvファイルを読み込みます。
	 */
	public void importMemos() {
		
		FileChooser fc = new FileChooser();
		fc.setTitle("ファイルを開く");
		fc.getExtensionFilters().add(new FileChooser.ExtensionFilter("csvファイル", "*.csv"));
		// Returns null when the dialog is closed without choosing a file, in which case nothing is
		// imported.
		File selectedFile = fc.showOpenDialog(primaryStage);
		if(selectedFile != null) {
			
			try {
				// On success the whole in-memory memo map is replaced by the file's contents; on a
				// read failure the assignment never happens, so the map is left as it was and an
				// error alert is shown.
				memoService.importMemo(selectedFile.getAbsolutePath());
			} catch(UncheckedIOException e) {
				Alert alert = new Alert(Alert.AlertType.ERROR);
				alert.setHeaderText("Memo Calendar");
				alert.setContentText("ファイルを読み込めませんでした。");
				alert.showAndWait();
			}
		}
	}
	
	/*
	 * メモをcsvファイルへ出力します。
	 */
	public void exportMemos() {
		
		FileChooser fc = new FileChooser();
		fc.setTitle("メモを保存");
		fc.getExtensionFilters().add(new FileChooser.ExtensionFilter("csvファイル", "*.csv"));
		File selectedFile = fc.showSaveDialog(primaryStage);
		if(selectedFile != null) {
			try {
				// Writes every memo currently held, including empty entries, in place of the
				// chosen file's previous contents.
				memoService.exportMemo(selectedFile.getAbsolutePath());
			} catch(UncheckedIOException e) {
				Alert alert = new Alert(Alert.AlertType.ERROR);
				alert.setHeaderText("Memo Calendar");
				alert.setContentText("ファイルに出力できませんでした。");
				alert.showAndWait();
			}
		}
	}
}
