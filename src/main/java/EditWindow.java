/*
 * Builds the stage for editing one date's memo: initUI stores the passed text and fills a text
 * area, and the apply and cancel buttons both hide the stage. Only apply copies the text area back
 * into the stored text, so getText returns the edited text after apply and the original text after
 * cancel or when the window is closed another way.
 */
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/*
 * メモの編集・バック処理を司るウィンドウです。
 */
class EditWindow {

	/*
	 * このクラスで扱うステージを一時的に保存しておくメンバ変数です。
	 */
	private Stage stage;
	
	/*
	 * メモの内容を表示する領域を担うフィールドです。
	 */
	private TextArea textArea;
	
	/*
	 * 渡されてきた元のメモ内容です。
	 * ウィンドウ終了時にキャンセルだった場合、これを返します。
	 */
	private String text;
	
	public EditWindow(Stage st) {
		stage = st;
	}
	
	/*
	 * 必要となるUIをを定義します。
	 */
	public void initUI(String date, String text) {
		
		//来た値を一度保存
		this.text = text;
		
		Label label = new Label("メモをする内容を書いて下さい");
		textArea = new TextArea();
		textArea.setPrefSize(400, 200);
		textArea.setText(this.text);
		
		Button cancelBtn = new Button("キャンセル");
		Button applyBtn = new Button("　適用　");
		cancelBtn.setOnAction(e -> closeWindow(e, false));
		applyBtn.setOnAction(e -> closeWindow(e, true));
		
		HBox hBox = new HBox();
		hBox.setSpacing(10);
		hBox.setAlignment(Pos.CENTER_RIGHT);
		hBox.getChildren().addAll(cancelBtn, applyBtn);
		
		VBox vBox = new VBox();
		vBox.setPadding(new Insets(10));
		vBox.setSpacing(10);
		vBox.getChildren().addAll(label,	textArea, hBox);
		
		stage.setTitle("メモの編集（" + date + "）");
		Scene scene = new Scene(vBox);
		stage.setScene(scene);
	}
	
	/*
	 * 現在の内容を返します。
	 */
	public String getText() {
		return text;
	}
	
	/*
	 * このウィンドウを閉じるリストナーにセットされます。
	 */
	private void closeWindow(ActionEvent e, boolean isApply) {
		
		if(isApply) {
			text = textArea.getText();
		}	
		// Hiding the stage ends the caller's showAndWait; closing through the window frame also
		// hides it but leaves text unchanged.
		stage.hide();
	}
}
