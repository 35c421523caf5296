/*
 * Stream cipher keyed at construction: init shuffles a 256-entry state from the key, and excute
 * XORs each input byte with a keystream byte. A second instance with the same key, applied to the
 * output, restores the input.
 */
package com.velsaza.noah.crypto;

public class RC4 {
	public RC4(byte[] key) {
		init(key);
	}

	int[] m_S = new int[256];

	int[] m_T = new int[256];

	protected void swap(int[] iArray, int iA, int iB) {
		int iT;

		iT = iArray[iA];
		iArray[iA] = iArray[iB];
		iArray[iB] = iT;
	}

	public byte[] excute(byte[] btPlain) {
		// i and j restart at zero on every call while m_S keeps its shuffled state, so output
		// depends on earlier calls.
		int i = 0;
		int j = 0;
		int t = 0;
		int k = 0;
		byte btInputbyte = 0;

		byte[] btEncrypted = new byte[btPlain.length];
		int iPlain = 0;
		int iPlainLength = btPlain.length;

		while (iPlain < iPlainLength) {
			i = (i + 1) % 256;
			j = (j + m_S[i]) % 256;
			swap(m_S, i, j);
			t = (m_S[i] + m_S[j]) % 256;
			k = m_S[t];
			btInputbyte = btPlain[iPlain];
			btEncrypted[iPlain] = (byte) ((byte) k ^ btInputbyte);

			iPlain++;
		}

		return btEncrypted;
	}

	private void init(byte[] k) {
		int i;
		int j;

		for (i = 0; i < 256; i++) {
			m_S[i] = i;
			m_T[i] = k[i % k.length] & 0xFF;
		}

		j = 0;

		for (i = 0; i < 256; i++) {
			j = (j + m_S[i] + m_T[i]) % 256;
			swap(m_S, i, j);
		}
	}
}
