/*
 * Keeps a user dictionary of up to 500 entries as two parallel arrays, one for transcriptions and
 * one for readings, with the same index pairing each entry. addWord runs checkRegist and, only if
 * it returns 0, appends the pair at index m_registNum and advances the count. The getters read by
 * index below that count, and clearAll nulls the used slots and resets the count to zero. A
 * transcription may contain anything except an underscore, and a reading must be hiragana,
 * katakana or the long-vowel mark, and may not start with that mark.
 */
package jp.co.weltalin.android.yjvoice;

public class YJVOUserDicData {
	
	/**
	 * Sizes both arrays and caps m_registNum; checkRegist refuses new entries once the count
	 * reaches this value.
	 */
	public static final int DIC_DATA_MAX		= 500;	///< コード:ユーザ辞書登録データ最大数
	/**
	 * Compared against String.length(), so the limit counts UTF-16 chars and is inclusive: 64
	 * chars pass, 65 return -102.
	 */
	public static final int DIC_TRANSC_STRMAX	= 64;	///< コード:ユーザ辞書表記文字列最大サイズ
	public static final int DIC_PRONUN_STRMAX	= 64;	///< コード:ユーザ辞書読み文字列最大サイズ
	
	
	/**
	 * ユーザ辞書表記文字列
	 */
	private String[] m_transcStr = new String[DIC_DATA_MAX];
	
	/**
	 * 読み文字列
	 */
	private String[] m_pronunStr = new String[DIC_DATA_MAX];
	
	/**
	 * 辞書登録数
	 */
	private int m_registNum 	= 0;
	
	
	/**
	 * Matches a whole string of one or more chars in U+3041–U+3094 or U+30FC; unlike isHiragana it
	 * rejects the empty string and accepts a leading long-vowel mark.
	 */
	public final static String MATCH_HIRAGANA	= "^[\\u3041-\\u3094\\u30FC]+$";
	
	
	// コンストラクタ
	public YJVOUserDicData(){}
	
	
	/**
	 * 表記文字列入力値チェック
	 */
	private boolean isValidTranscribe(String str){
		
		// An empty string skips the loop and is accepted; checkRegist rejects empty input before
		// calling this.
		boolean isOk = true;
		
		int strlen			= str.length();
		char[] chararray 	= str.toCharArray();
		
		for(int i=0; i<strlen; i++){
			// Only the underscore is rejected; spaces, digits and any other char pass.
			if(chararray[i] == 0x005F){		// "_" アンダーバーのみグラマ動作と関係する
				isOk = false;
				break;
			}
		}
		
		return isOk;
	}
	
	/**
	 * 読み文字列入力値チェック
	 */
	private boolean isKana(String str){
		
		boolean isOk = true;
		
		int strlen			= str.length();
		char[] chararray 	= str.toCharArray();

		// ひらがな、カタカナ、長音「ー」のみOK
		for(int i=0; i<strlen; i++){
			// The long-vowel mark is allowed anywhere but first, so "ーあ" fails while "あー" passes.
			if(i == 0 && chararray[i] == 0x30FC){	// 1文字目が「ー」ははじく／グラマ動作と関係
				isOk = false;
				break;
			}
			// The if body is empty on purpose; the else branch is the reject path, so one char
			// outside both ranges fails the whole string.
			if( (0x3041 <= chararray[i] && chararray[i] <= 0x3094) || 	// ひらがな
				(0x30A1 <= chararray[i] && chararray[i] <= 0x30FF) ||	// カタカナ
				 0x30FC == chararray[i]									// 長音「ー」はOK
			  ){
			}else{
				isOk = false;
				break;
			}
		}
		
		return isOk;
	}
	
	/**
	 * Same scan as isKana but with the katakana range dropped, so only hiragana and a non-leading
	 * long-vowel mark pass.
	 */
	private boolean isHiragana(String str){
		
		boolean isOk = true;
		
		int strlen			= str.length();
		char[] chararray 	= str.toCharArray();
		
		// ひらがな、長音「ー」のみOK
		for(int i=0; i<strlen; i++){
			if(i == 0 && chararray[i] == 0x30FC){	// 1文字目が「ー」ははじく／グラマ動作と関係
				isOk = false;
				break;
			}
			if( (0x3041 <= chararray[i] && chararray[i] <= 0x3094) || 	// ひらがな
					 0x30FC == chararray[i]									// 長音「ー」はOK
					){
			}else{
				isOk = false;
				break;
			}
		}
		
		return isOk;
	}
	
	/**
	 * Same scan as isKana but with the hiragana range dropped.
	 */
	private boolean isKatakana(String str){
		
		boolean isOk = true;
		
		int strlen			= str.length();
		char[] chararray 	= str.toCharArray();
		
		// カタカナ、長音「ー」のみOK
		for(int i=0; i<strlen; i++){
			if(i == 0 && chararray[i] == 0x30FC){	// 1文字目が「ー」ははじく／グラマ動作と関係
				isOk = false;
				break;
			}
			if( (0x30A1 <= chararray[i] && chararray[i] <= 0x30FF) ||	// カタカナ
					0x30FC == chararray[i]									// 長音「ー」はOK
					){
			}else{
				isOk = false;
				break;
			}
		}
		
		return isOk;
	}
	
	/**
	 * ユーザ辞書登録値チェック
	 * @return			エラーコード( 0 = 正常		)
	 */
	private int checkRegist(String transc, String pronun){
		
		// The order of checks decides the code: null or empty gives -110 before length gives -102,
		// before capacity gives -101, before the content checks give -110. A 65-char reading on a
		// full dictionary therefore returns -102.
		if( transc == null || pronun == null ){
			return -110;
		}
		
		if( transc.length() == 0 || pronun.length() == 0){	//  長さの確認
			return -110;
		}
		
		if( transc.length() > DIC_TRANSC_STRMAX || pronun.length() > DIC_PRONUN_STRMAX ){	//  長さの確認
			return -102;
		}
		
		if( m_registNum >= DIC_DATA_MAX ){	//  上限確認
			return -101;
		}
		
		if( isValidTranscribe(transc) == false ){				// 表記がNG
			return -110;
		}
		
		if( isKana(pronun) == false ){							// 読みがNG
			return -110;
		}
		
		return 0;
	}
	
	/**
	 * ユーザ辞書登録
	 * 
	 * @return			エラーコード( 0 = 正常		)
	 */
	public synchronized int addWord(String transc, String pronun){
		
		// A nonzero result returns before any array write, so a rejected word leaves the arrays
		// and the count unchanged.
		int result = checkRegist(transc,pronun);
		
		if( result != 0 ){
			return result;
		}
		
		m_transcStr[m_registNum] 	= transc;
		m_pronunStr[m_registNum] 	= pronun;
		m_registNum++;
		
		return result;
	}
	
	
	/**
	 * 辞書削除
	 * @return			エラーコード( 0		)
	 */
	public int clearAll(){
		
		// Only slots below the count can hold entries, so nulling them resets all stored data.
		for(int i=0; i<m_registNum; i++){
			m_transcStr[i] = null;
			m_pronunStr[i] = null;
		}
		
		m_registNum = 0;
		
		return 0;
	}
	
	/**
	 * 辞書登録数取得
	 * @return			辞書登録数( >= 0 )
	 */
	public int getRegistNum(){
		
		return m_registNum;
	}
	
	/**
	 * ユーザ辞書の表記を取得
	 * @return			表記文字列( 範囲外はnull	)
	 */
	public String getTranscribe(int index){
		// The bound is the registered count, not the array length, so slots that are allocated but
		// empty also return null.
		if( index < 0 || index >= m_registNum ){
			return null;
		}
		
		return m_transcStr[index];
	}
	
	/**
	 * ユーザ辞書の読みを取得
	 * @return			読み文字列( 範囲外はnull	)
	 */
	public String getPronounce(int index){
		if( index < 0 || index >= m_registNum ){
			return null;
		}
		
		return m_pronunStr[index];
	}
}
