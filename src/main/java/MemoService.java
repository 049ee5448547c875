/*
 * Keeps all memos in memory keyed by yyyy-MM-dd date text and exchanges that whole map with CSV
 * files through MemoCsvDao. Import replaces the map with a file's contents, so edits made since
 * the last export are lost, while export writes the current map out.
 */
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/*
 * 機能を実現するための実処理を司ります。
 * 主にメモの保持とcsvファイルへの入出力を担います。
 */
class MemoService {

	/*
	 * メモ全体を日付文字列をキーとして
	 * 一時保存する辞書です。
	 */
	private Map<String, String> memos = new HashMap<String, String>();
	
	/*
	 * 日付のフォーマッターです。
	 */
	private DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	
	/*
	 * 指定した日付のメモを取得します。
	 * 存在しない日付の場合は空文字列を返します。
	 */
	public String getMemo(LocalDate ld) {
		return memos.getOrDefault(ld.format(formatter), "");
	}
	
	/*
	 * 指定した日付のメモを保存します。
	 */
	public void saveMemo(LocalDate ld, String text) {		
		memos.put(ld.format(formatter), text);
	}
	
	/*
	 * マップのインスタンスをcsvファイルからと合致させます。
	 */
	public void importMemo(String path) {
		
		MemoCsvDao memoDao = new MemoCsvDao(path);
		memos = memoDao.getAllMemo();
	}
	
	/*
	 * マップのインスタンスをcsvファイルへと合致させます。
	 */
	public void exportMemo(String path) {
		
		MemoCsvDao memoDao = new MemoCsvDao(path);
		memoDao.insertAll(memos);
	}
}
