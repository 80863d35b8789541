/*
 * Holds a result tree in plain mutable objects: the outer bean carries success, message,
 * errorCode, total, end and identifier values plus a list of DataBean entries. Each DataBean
 * splits its results into four lists, and each group bean holds label values and its own list of
 * item beans with errorWord, wordSuggest, rightWord, offset and wordNum. The title, content and
 * general groups have identical fields but separate classes, each with its own item class, so
 * values move between them only by copying field by field. Accessors only read or write one field
 * each, and nothing validates values or keeps related fields in step.
 */
package com.quavator.rm.Bean;

import java.util.List;

public class TextCheckBean {

    /**
     * appInfoId and requestId are typed as Object, so whatever value is stored comes back
     * unchanged and must be type-checked before casting.
     */
    private Object appInfoId;
    /**
     * success, message and errorCode are separate fields and none is derived from another; for
     * example, success can be false while errorCode is still null, so callers should test each
     * field they rely on.
     */
    private boolean success;
    private String message;
    private String errorCode;
    /**
     * total defaults to 0 and is not tied to the size of data: if only setData is called with
     * three entries, total still reads 0.
     */
    private int total;
    /**
     * Defaults to false when never set, so an unset end flag cannot be told apart from an explicit
     * false.
     */
    private boolean end;
    private Object requestId;
    /**
     * Holds the caller's list reference directly and getData returns that same reference, so
     * changes through either side show in both; it is null until set.
     */
    private List<DataBean> data;

    public Object getAppInfoId() {
        return appInfoId;
    }

    public void setAppInfoId(Object appInfoId) {
        this.appInfoId = appInfoId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public Object getRequestId() {
        return requestId;
    }

    public void setRequestId(Object requestId) {
        this.requestId = requestId;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry carries four lists that are set independently; any of them may be null when
     * unset, so a reader needs a null check before iterating. An object added to one list is not
     * placed in the others.
     */
    public static class DataBean {
        private List<AggrItemResultVOSBean> aggrItemResultVOS;
        private List<TitleAggrItemResultVOSBean> titleAggrItemResultVOS;
        private List<ContentAggrItemResultVOSBean> contentAggrItemResultVOS;
        private List<SensitiveWordsBean> sensitiveWords;

        public List<TitleAggrItemResultVOSBean> getTitleAggrItemResultVOS() {
            return titleAggrItemResultVOS;
        }

        public void setTitleAggrItemResultVOS(List<TitleAggrItemResultVOSBean> titleAggrItemResultVOS) {
            this.titleAggrItemResultVOS = titleAggrItemResultVOS;
        }

        public List<ContentAggrItemResultVOSBean> getContentAggrItemResultVOS() {
            return contentAggrItemResultVOS;
        }

        public void setContentAggrItemResultVOS(List<ContentAggrItemResultVOSBean> contentAggrItemResultVOS) {
            this.contentAggrItemResultVOS = contentAggrItemResultVOS;
        }

        /**
         * Returns the list given to setSensitiveWords, whose parameter has a different name but is
         * stored into this same field.
         */
        public List<SensitiveWordsBean> getSensitiveWords() {
            return sensitiveWords;
        }

        public void setSensitiveWords(List<SensitiveWordsBean> sensitiveWordsBeans) {
            this.sensitiveWords = sensitiveWordsBeans;
        }

        public List<AggrItemResultVOSBean> getAggrItemResultVOS() {
            return aggrItemResultVOS;
        }

        public void setAggrItemResultVOS(List<AggrItemResultVOSBean> aggrItemResultVOS) {
            this.aggrItemResultVOS = aggrItemResultVOS;
        }

        /**
         * Extends AiBaseBean, so it also carries whatever that base class holds; its only field of
         * its own is the keyWords list.
         */
        public static class SensitiveWordsBean extends AiBaseBean {
            /**
             * Stored and returned as the same reference with no copying and no de-duplication, so
             * a keyword that was set twice stays listed twice.
             */
            private List<String> keyWords;

            public List<String> getKeyWords() {
                return keyWords;
            }

            public void setKeyWords(List<String> keyWords) {
                this.keyWords = keyWords;
            }
        }

        /**
         * Has the same fields as ContentAggrItemResultVOSBean and AggrItemResultVOSBean; this
         * class and the content variant extend AiBaseBean while the general variant does not.
         */
        public static class TitleAggrItemResultVOSBean extends AiBaseBean{
            private String label;
            private String labelName;
            /**
             * The group's errorWordType and the errorWordType on each of its items are separate
             * fields, so setting the group value does not change any item.
             */
            private String errorWordType;
            /**
             * A primitive boolean that defaults to false, while the item-level title is an Object;
             * copying between them needs an explicit conversion, for example reading Boolean.TRUE
             * from an item before setting true here.
             */
            private boolean title;
            private List<LabelItemResultVOSBean> labelItemResultVOS;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getErrorWordType() {
                return errorWordType;
            }

            public void setErrorWordType(String errorWordType) {
                this.errorWordType = errorWordType;
            }

            public boolean isTitle() {
                return title;
            }

            public void setTitle(boolean title) {
                this.title = title;
            }

            public List<LabelItemResultVOSBean> getLabelItemResultVOS() {
                return labelItemResultVOS;
            }

            public void setLabelItemResultVOS(List<LabelItemResultVOSBean> labelItemResultVOS) {
                this.labelItemResultVOS = labelItemResultVOS;
            }

            /**
             * Static nested item type whose fields match LabelItemResultVOSBeanX and
             * LabelItemResultVOSBeanXX exactly; because they are distinct classes, a List of one
             * cannot be assigned to a field typed with another.
             */
            public static class LabelItemResultVOSBean {

                private String errorWord;
                private String errorWordType;
                private String wordSuggest;
                private String rightWord;
                private String errorMsg;
                /**
                 * offset and wordNum are ints that read 0 when unset, so an item never given them
                 * looks the same as one explicitly given offset 0 and wordNum 0.
                 */
                private int offset;
                /**
                 * begin_post, end_pos, isIgnore, showNo, errLevel and title are typed as Object
                 * and hold whatever was set with no conversion, so a reader must check the runtime
                 * type before casting.
                 */
                private Object begin_post;
                private Object end_pos;
                private int wordNum;
                private Object isIgnore;
                private Object showNo;
                private Object errLevel;
                private Object title;

                public String getWordSuggest() {
                    return wordSuggest;
                }

                public void setWordSuggest(String wordSuggest) {
                    this.wordSuggest = wordSuggest;
                }

                public String getRightWord() {
                    return rightWord;
                }

                public void setRightWord(String rightWord) {
                    this.rightWord = rightWord;
                }

                public String getErrorWord() {
                    return errorWord;
                }

                public void setErrorWord(String errorWord) {
                    this.errorWord = errorWord;
                }

                public String getErrorWordType() {
                    return errorWordType;
                }

                public void setErrorWordType(String errorWordType) {
                    this.errorWordType = errorWordType;
                }



                public String getErrorMsg() {
                    return errorMsg;
                }

                public void setErrorMsg(String errorMsg) {
                    this.errorMsg = errorMsg;
                }

                public int getOffset() {
                    return offset;
                }

                public void setOffset(int offset) {
                    this.offset = offset;
                }

                /**
                 * Returns the stored Object unchanged, or null when setBegin_post was never
                 * called.
                 */
                public Object getBegin_post() {
                    return begin_post;
                }

                public void setBegin_post(Object begin_post) {
                    this.begin_post = begin_post;
                }

                public Object getEnd_pos() {
                    return end_pos;
                }

                public void setEnd_pos(Object end_pos) {
                    this.end_pos = end_pos;
                }

                public int getWordNum() {
                    return wordNum;
                }

                public void setWordNum(int wordNum) {
                    this.wordNum = wordNum;
                }

                public Object getIsIgnore() {
                    return isIgnore;
                }

                public void setIsIgnore(Object isIgnore) {
                    this.isIgnore = isIgnore;
                }

                public Object getShowNo() {
                    return showNo;
                }

                public void setShowNo(Object showNo) {
                    this.showNo = showNo;
                }

                public Object getErrLevel() {
                    return errLevel;
                }

                public void setErrLevel(Object errLevel) {
                    this.errLevel = errLevel;
                }

                public Object getTitle() {
                    return title;
                }

                public void setTitle(Object title) {
                    this.title = title;
                }
            }
        }

        /**
         * The content counterpart of the title group, with the same fields and accessors; only its
         * item element type differs, LabelItemResultVOSBeanX.
         */
        public static class ContentAggrItemResultVOSBean extends AiBaseBean{

            private String label;
            private String labelName;
            private String errorWordType;
            /**
             * Like the title group, a boolean defaulting to false, whereas each item's title is an
             * Object that defaults to null.
             */
            private boolean title;
            private List<LabelItemResultVOSBeanX> labelItemResultVOS;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getErrorWordType() {
                return errorWordType;
            }

            public void setErrorWordType(String errorWordType) {
                this.errorWordType = errorWordType;
            }

            public boolean isTitle() {
                return title;
            }

            public void setTitle(boolean title) {
                this.title = title;
            }

            public List<LabelItemResultVOSBeanX> getLabelItemResultVOS() {
                return labelItemResultVOS;
            }

            public void setLabelItemResultVOS(List<LabelItemResultVOSBeanX> labelItemResultVOS) {
                this.labelItemResultVOS = labelItemResultVOS;
            }

            /**
             * A field-for-field copy of the title item type; a change made to one item class is
             * not reflected in the other two, so all three must be edited together to stay alike.
             */
            public static class LabelItemResultVOSBeanX {

                private String errorWord;
                private String errorWordType;
                private String wordSuggest;
                private String rightWord;
                private String errorMsg;
                /**
                 * Reads 0 when unset, the same as an explicit offset of 0, and wordNum behaves the
                 * same way.
                 */
                private int offset;
                private Object begin_post;
                private Object end_pos;
                private int wordNum;
                private Object isIgnore;
                private Object showNo;
                private Object errLevel;
                private Object title;

                public String getWordSuggest() {
                    return wordSuggest;
                }

                public void setWordSuggest(String wordSuggest) {
                    this.wordSuggest = wordSuggest;
                }

                public String getRightWord() {
                    return rightWord;
                }

                public void setRightWord(String rightWord) {
                    this.rightWord = rightWord;
                }

                public String getErrorWord() {
                    return errorWord;
                }

                public void setErrorWord(String errorWord) {
                    this.errorWord = errorWord;
                }

                public String getErrorWordType() {
                    return errorWordType;
                }

                public void setErrorWordType(String errorWordType) {
                    this.errorWordType = errorWordType;
                }



                public String getErrorMsg() {
                    return errorMsg;
                }

                public void setErrorMsg(String errorMsg) {
                    this.errorMsg = errorMsg;
                }

                /**
                 * Returns the primitive value directly, so no null check is needed, unlike the
                 * Object-typed fields of this item.
                 */
                public int getOffset() {
                    return offset;
                }

                public void setOffset(int offset) {
                    this.offset = offset;
                }

                public Object getBegin_post() {
                    return begin_post;
                }

                public void setBegin_post(Object begin_post) {
                    this.begin_post = begin_post;
                }

                public Object getEnd_pos() {
                    return end_pos;
                }

                public void setEnd_pos(Object end_pos) {
                    this.end_pos = end_pos;
                }

                public int getWordNum() {
                    return wordNum;
                }

                public void setWordNum(int wordNum) {
                    this.wordNum = wordNum;
                }

                public Object getIsIgnore() {
                    return isIgnore;
                }

                public void setIsIgnore(Object isIgnore) {
                    this.isIgnore = isIgnore;
                }

                public Object getShowNo() {
                    return showNo;
                }

                public void setShowNo(Object showNo) {
                    this.showNo = showNo;
                }

                public Object getErrLevel() {
                    return errLevel;
                }

                public void setErrLevel(Object errLevel) {
                    this.errLevel = errLevel;
                }

                public Object getTitle() {
                    return title;
                }

                public void setTitle(Object title) {
                    this.title = title;
                }
            }
        }

        /**
         * The general group type, identical in fields to the other two groups but without the
         * AiBaseBean parent, so code written against AiBaseBean cannot accept it.
         */
        public static class AggrItemResultVOSBean {

            private String label;
            private String labelName;
            private String errorWordType;
            private boolean title;
            /**
             * Held by reference and possibly null; an unset list and an empty list are different
             * states here, and a reader must handle both.
             */
            private List<LabelItemResultVOSBeanXX> labelItemResultVOS;
            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getErrorWordType() {
                return errorWordType;
            }

            public void setErrorWordType(String errorWordType) {
                this.errorWordType = errorWordType;
            }

            public boolean isTitle() {
                return title;
            }

            public void setTitle(boolean title) {
                this.title = title;
            }

            public List<LabelItemResultVOSBeanXX> getLabelItemResultVOS() {
                return labelItemResultVOS;
            }

            public void setLabelItemResultVOS(List<LabelItemResultVOSBeanXX> labelItemResultVOS) {
                this.labelItemResultVOS = labelItemResultVOS;
            }

            /**
             * A third identical item class; its values can be copied into the other item types
             * only through their individual setters.
             */
            public static class LabelItemResultVOSBeanXX {

                private String errorWord;
                private String errorWordType;
                private String wordSuggest;
                private String rightWord;
                private String errorMsg;
                private int offset;
                private Object begin_post;
                private Object end_pos;
                /**
                 * An int that defaults to 0; for example, an item whose wordNum is never set
                 * reports 0 from getWordNum.
                 */
                private int wordNum;
                private Object isIgnore;
                private Object showNo;
                private Object errLevel;
                private Object title;

                public String getWordSuggest() {
                    return wordSuggest;
                }

                public void setWordSuggest(String wordSuggest) {
                    this.wordSuggest = wordSuggest;
                }

                public String getRightWord() {
                    return rightWord;
                }

                public void setRightWord(String rightWord) {
                    this.rightWord = rightWord;
                }

                public String getErrorWord() {
                    return errorWord;
                }

                public void setErrorWord(String errorWord) {
                    this.errorWord = errorWord;
                }

                public String getErrorWordType() {
                    return errorWordType;
                }

                public void setErrorWordType(String errorWordType) {
                    this.errorWordType = errorWordType;
                }



                public String getErrorMsg() {
                    return errorMsg;
                }

                public void setErrorMsg(String errorMsg) {
                    this.errorMsg = errorMsg;
                }

                public int getOffset() {
                    return offset;
                }

                public void setOffset(int offset) {
                    this.offset = offset;
                }

                public Object getBegin_post() {
                    return begin_post;
                }

                public void setBegin_post(Object begin_post) {
                    this.begin_post = begin_post;
                }

                public Object getEnd_pos() {
                    return end_pos;
                }

                public void setEnd_pos(Object end_pos) {
                    this.end_pos = end_pos;
                }

                public int getWordNum() {
                    return wordNum;
                }

                public void setWordNum(int wordNum) {
                    this.wordNum = wordNum;
                }

                public Object getIsIgnore() {
                    return isIgnore;
                }

                public void setIsIgnore(Object isIgnore) {
                    this.isIgnore = isIgnore;
                }

                public Object getShowNo() {
                    return showNo;
                }

                public void setShowNo(Object showNo) {
                    this.showNo = showNo;
                }

                public Object getErrLevel() {
                    return errLevel;
                }

                public void setErrLevel(Object errLevel) {
                    this.errLevel = errLevel;
                }

                /**
                 * Returns the stored Object as is, null when never set, and independent of the
                 * owning group's boolean title.
                 */
                public Object getTitle() {
                    return title;
                }

                public void setTitle(Object title) {
                    this.title = title;
                }
            }
        }
    }
}
