/*
 * Holds parsed VAST ad data in two nested maps. Each ad key maps to a VastAdData, whose own map
 * turns a sub-key into a list of VastIndivData entries. Each entry has a text value and its own
 * copy of its attributes. Lookups take an ad key and a sub-key, walk both maps, and collect text
 * values, attribute values or matching entries. Every list getter skips empty strings and returns
 * null instead of an empty list. getPrimaryKey picks one ad key and caches it in mPrimaryKey.
 */
package ads.vast;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VastData {
	public String mPrimaryKey;
	public String mVastVersion;
	/**
	 * Raw map from ad key to VastAdData; nothing in this class adds entries to it.
	 */
	public final HashMap mVastAdMap;

	public VastData() {
		this.mVastVersion = "";
		this.mVastAdMap = new HashMap();
		this.mPrimaryKey = "";
	}

	public final VastAdData getAdData(String adKey) {
		HashMap vastAdMap = this.mVastAdMap;
		if (vastAdMap == null) {
			return null;
		} else {
			return (VastAdData)vastAdMap.get(adKey);
		}
	}

	/**
	 * Collects attribute attr from each entry under ad key name and sub-key subPath, skipping
	 * entries that have no attributes or an empty value for attr. Returns null for an unknown ad
	 * key, an empty attr, a missing sub-key, or when no values are found.
	 */
	public final ArrayList getAttributeValues(String name, String subPath,
		String attr) {
		VastAdData vastAdData = this.getAdData(name);
		if (vastAdData == null) {
			return null;
		} else if (TextUtils.isEmpty(attr)) {
			return null;
		} else {
			List<VastIndivData> indivDataList = vastAdData.getIndivDataList(subPath);
			if (indivDataList == null) {
				return null;
			} else {
				ArrayList list = new ArrayList();
				for (VastIndivData val : indivDataList) {
					Map attributes = val.getAttributes();
					if (attributes == null) {
						continue;
					}
					String attrValue = (String)attributes.get(attr);
					if (!TextUtils.isEmpty(attrValue)) {
						list.add(attrValue);
					}
				}
				if (list.isEmpty()) {
					return null;
				}
				return list;
			}
		}
	}

	/** getMatchingIndivData under the name VastUtils calls. */
	public final ArrayList getIndivDataListByType(String path, String name, String value) {
		return getMatchingIndivData(path, name, value);
	}

	/**
	 * Returns the entries under ad key path and sub-key name that have any attribute equal to
	 * value, whatever that attribute is called. An entry is added once for each matching
	 * attribute, so an entry with two attributes both equal to value appears twice.
	 */
	public final ArrayList getMatchingIndivData(String path, String name,
		String value) {
		VastAdData vastAdData = this.getAdData(path);
		if (vastAdData == null) {
			return null;
		} else if (TextUtils.isEmpty(value)) {
			return null;
		} else {
			List<VastIndivData> indivDataList = vastAdData.getIndivDataList(name);
			if (indivDataList == null) {
				return null;
			} else {
				ArrayList list = new ArrayList();
				for (VastIndivData vastIndivData : indivDataList) {
					Map attributes = vastIndivData.getAttributes();
					if (attributes == null) {
						continue;
					}
					for (String key : (Set<String>)attributes.keySet()) {
						String attrValue = (String)attributes.get(key);
						if (TextUtils.isEmpty(attrValue) || !value.equals(attrValue)) {
							continue;
						}
						list.add(vastIndivData);
					}
				}
				if (list.isEmpty()) {
					return null;
				}
				return list;
			}
		}
	}

	/** getIndivValues under the name VastUtils and VastParser call. */
	public final ArrayList getValues(String path, String name) {
		return getIndivValues(path, name);
	}

	/** getPrimaryKey under the name VastUtils and VastParser call. */
	public final String getDealVastKey() {
		return getPrimaryKey();
	}

	/**
	 * Collects the text values of the entries under ad key path and sub-key name, skipping entries
	 * whose value is empty. Returns null when nothing is found.
	 */
	public final ArrayList getIndivValues(String path, String name) {
		VastAdData vastAdData = this.getAdData(path);
		if (vastAdData == null) {
			return null;
		} else {
			List<VastIndivData> list = vastAdData.getIndivDataList(name);
			if (list != null) {
				if (list.isEmpty()) {
					return null;
				} else {
					ArrayList values = new ArrayList();
					for (VastIndivData indivData : list) {
						String val = indivData.getValue();
						if (!TextUtils.isEmpty(val)) {
							values.add(val);
						}
					}
					if (values.isEmpty()) {
						return null;
					}
					return values;
				}
			} else {
				return null;
			}
		}
	}

	/**
	 * Lists the non-empty ad keys in HashMap iteration order, which is unspecified. Returns null
	 * if there are none.
	 */
	public final ArrayList getAdKeys() {
		HashMap vastAdMap = this.mVastAdMap;
		if (vastAdMap != null) {
			if (vastAdMap.isEmpty()) {
				return null;
			} else {
				Set keys = vastAdMap.keySet();
				if (keys.isEmpty()) {
					return null;
				} else {
					ArrayList keyList = new ArrayList();
					for (String key : (Set<String>)keys) {
						if (!TextUtils.isEmpty(key)) {
							keyList.add(key);
						}
					}
					if (keyList.isEmpty()) {
						return null;
					}
					return keyList;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns the cached key when one is set. Otherwise it takes the first entry from getAdKeys
	 * and caches it, so later calls keep returning that key even if the map changes. When no
	 * usable key exists it returns an empty string and caches nothing.
	 */
	public final String getPrimaryKey() {
		if (!TextUtils.isEmpty(this.mPrimaryKey)) {
			return this.mPrimaryKey;
		} else {
			String val = "";
			ArrayList keys = this.getAdKeys();
			if (keys != null) {
				if (keys.isEmpty()) {
					return val;
				} else {
					String key = (String)keys.get(0);
					this.mPrimaryKey = key;
					return key;
				}
			} else {
				return val;
			}
		}
	}

	public final String toString() {
		String vastVersionStr = "{mVastVersion=(null)}";
		String vastAdMapStr = "mVastAdMap=(null)}";

		String mVastVersion = this.mVastVersion;
		if (mVastVersion == null) {
			vastVersionStr = "{mVastVersion=(null)}";
		} else {
			vastVersionStr = "{mVastVersion=" + mVastVersion + "}";
		}

		HashMap mVastAdMap = this.mVastAdMap;
		if (mVastAdMap == null) {
			vastAdMapStr = "mVastAdMap=(null)}";
		} else {
			vastAdMapStr = "{mVastAdMap=" + mVastAdMap.toString() + "}";
		}

		return "{VastData=" + vastVersionStr + vastAdMapStr + "}";
	}

	/**
	 * One ad's data, where mAdDataMap maps a sub-key to its list of entries. As an inner class it
	 * needs an enclosing VastData instance to be created.
	 */
	public final class VastAdData {
		public boolean mIsWrapper = false;
		public final HashMap mAdDataMap = new HashMap();

		/**
		 * An empty or null subKey returns null without looking in the map.
		 */
		public final List<VastIndivData> getIndivDataList(String subKey) {
			if (TextUtils.isEmpty(subKey)) {
				return null;
			} else {
				return (List)this.mAdDataMap.get(subKey);
			}
		}

		public final String toString() {
			String isWrapperStr = "{mIsWrapper=false}";
			String adDataMapStr = "{mAdDataMap=(null)}";

			if (this.mIsWrapper) {
				isWrapperStr = "{mIsWrapper=true}";
			} else {
				isWrapperStr = "{mIsWrapper=false}";
			}

			HashMap adDataMap = this.mAdDataMap;
			if (adDataMap == null) {
				adDataMapStr = "{mAdDataMap=(null)}";
			} else {
				adDataMapStr = "{mAdDataMap=" + adDataMap.toString() + "}";
			}

			return "{VastAdData=" + isWrapperStr + adDataMapStr + "}";
		}
	}

	public final class VastIndivData {
		public final String mValue;
		public final String mName;
		public final HashMap mAttributes;

		/**
		 * Copies the attributes into a new map, so later changes to the caller's map don't reach
		 * this entry. A null map throws a NullPointerException.
		 */
		public VastIndivData(String val, String name, HashMap attributes) {
			this.mValue = val;
			this.mName = name;
			HashMap attributeMap = new HashMap();
			for (String key : (Set<String>)attributes.keySet()) {
				attributeMap.put(key, (String)attributes.get(key));
			}

			this.mAttributes = attributeMap;
		}

		/**
		 * An empty map is reported as null, and the lookup loops above treat that as an entry with
		 * no attributes.
		 */
		public final HashMap getAttributes() {
			HashMap attributes = this.mAttributes;
			if (attributes == null) {
				return null;
			} else {
				return attributes.isEmpty() ? null : attributes;
			}
		}

		/**
		 * Empty text reads as null, so getIndivValues drops it.
		 */
		public final String getValue() {
			String val = this.mValue;
			return TextUtils.isEmpty(val) ? null : val;
		}

		public final String toString() {
			String valueStr = "{mValue=(null)]";
			String attributesStr = "{mAttributes=(null)}";

			String mValue = this.mValue;
			if (TextUtils.isEmpty(mValue)) {
				valueStr = "{mValue=(null)]";
			} else {
				valueStr = "{mValue=" + mValue + "]";
			}

			HashMap mAttributes = this.mAttributes;
			if (mAttributes == null) {
				attributesStr = "{mAttributes=(null)}";
			} else {
				attributesStr = "{mAttributes=" + mAttributes.toString() + "}";
			}

			return "{VastIndivData=" + valueStr + attributesStr + "}";
		}

		public VastIndivData() {
			throw null;
		}
	}
}
