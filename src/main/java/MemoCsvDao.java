import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/*
 * csvファイルへのデータの出力・csvファイルからのデータの取り込みを司るクラスです。
 */
class MemoCsvDao {

	/*
	 * 指定したファイルのパスです。
	 */
	private String path;
	
	/*
	 * データ型をcsvのカンマ区切り形式に整えます。
	 * メモ文字列はダブルクォテーションで囲まれます。
	 */
	private static String d2s(String dataText) {
		// Newlines are written as the two characters backslash and n, so each memo stays on one
		// CSV line. Commas are not escaped.
		return "\"" + dataText.replace("\n", "\\n") + "\"";
	}
	
	/*
	 * csvのカンマ区切り形式から元データに戻します。
	 * 先頭のダブルクォテーションと末尾のダブルクォテーション・カンマを外し、
	 * 改行を元に戻します。
	 */
	private static String s2d(String str) {
		// The input is the re-joined field plus a trailing comma added by getAllMemo. The first
		// character and the last two are removed. For example, the input "a,b", with a comma after
		// the closing quote, becomes a,b.
		return str.substring(1, str.length() - 2).replace("\\n", "\n");
	}
	
	public MemoCsvDao(String filePath) {
		path= filePath;
	}

	/*
	 * csvに保存されている全てのメモを取得します。
	 */
	public Map<String, String> getAllMemo(){
        
		Map<String, String> output = new HashMap<>();
		
		try (
			FileInputStream in = new FileInputStream(path); 
			InputStreamReader ir = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(ir);
		    )
        {
            String line = null;
            while((line = br.readLine()) != null) {
                // A memo that contains commas is split into several elements, and the loop below
                // joins elements 1 and up back together.
                String[] elems = line.split(",");
                // A blank line or a line without a comma holds no memo and is skipped.
                if(elems.length < 2) {
                	continue;
                }
                // メモ内のカンマで分割された部分をつなぎ直す
                StringBuilder memo = new StringBuilder();
                for(int i = 1; i < elems.length; i++) {
                	memo.append(elems[i]).append(",");
                }
                // The first column is used as the key as written. Duplicate keys keep the last
                // line read.
                output.put(elems[0], s2d(memo.toString()));
            }

        }
        catch(IOException e) { throw new UncheckedIOException(e); }
		
		// If the file cannot be read, the error goes to the caller, and no empty or partial map
		// is returned.
		return output;
	}
	
	/*
	 * 指定したファイルにメモを出力します。
	 */
	public void insertAll(Map<String, String> memos) {
		
		try (
			FileWriter fw = new FileWriter(path);
			BufferedWriter bw = new BufferedWriter(fw);
			PrintWriter pw = new PrintWriter(bw);
		    )
        {			
			new File(path).createNewFile();
			for(Map.Entry<String, String> memo : memos.entrySet()) {
				// Each line is the key, a comma, and the quoted memo. Map order decides the line
				// order.
				pw.println(memo.getKey() + "," + d2s(memo.getValue()));
			}
			// PrintWriter does not throw on a failed write, so its error flag is checked here.
			if(pw.checkError()) {
				throw new IOException("Failed to write " + path);
			}
		}
        catch(IOException ioe) { throw new UncheckedIOException(ioe); }
	}
}
