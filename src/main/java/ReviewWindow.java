/*
 * Shows one date's memo read-only as a padded label in a 400 by 250 stage titled with the date;
 * the caller supplies the stage and shows it after initUI.
 */
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.stage.Stage;

/*
 * メモの参照を担うウィンドウです。
 */
class ReviewWindow {

	/*
	 * このクラスで扱うステージを一時的に保存しておくメンバ変数です。
	 */
	private Stage stage;
	
	public ReviewWindow(Stage st) {
		stage = st;
	}
	
	/*
	 * 必要となるUIをを定義します。
	 */
	public void initUI(String date, String memo) {
		
		Label label = new Label(memo);
		label.setPadding(new Insets(20));
		
		Scene scene = new Scene(label);
		
		stage.setTitle("メモ（" + date + "）");
		stage.setWidth(400);
		stage.setHeight(250);
		stage.setScene(scene);
	}
}
