/*
 * Plain data holders for question-bar replies. The outer class is one answered question. Its
 * nested classes are the reply shapes around such items: a topic's answers together with the
 * topic, the tab news flags, the user's own questions, and the user's answers. None of them has
 * setters or logic. Each field keeps its default (0, false or null) until something outside fills
 * it, and the getters return it as is.
 */
package com.galvovex.xintianshui.question.bean;

import java.util.List;

/**
 * One answered question of a topic, with the replies of the question bar that hold such items.
 */
public class QuestionAnwserBean {
    /**
     * Kept under the name filedId, while the nested ListBean uses fileId for its own id.
     */
    private int filedId;
    private String askUser;
    private String askUserIcon;
    private String question;
    /**
     * created and answerTime are kept as text with no parsing here; QAAdapter shows answerTime as
     * it is.
     */
    private String created;
    private String answerer;
    private String answer;
    private String answerTime;
    /**
     * An int, so a count that is absent reads as 0.
     */
    private int countPraise;

    public int getFiledId() {
        return filedId;
    }

    public String getAskUser() {
        return askUser;
    }

    public String getAskUserIcon() {
        return askUserIcon;
    }

    public String getQuestion() {
        return question;
    }

    public String getCreated() {
        return created;
    }

    public String getAnswerer() {
        return answerer;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public int getCountPraise() {
        return countPraise;
    }

    /** The answered questions of a topic: {countAnswer, list, main}, main being the topic. */
    public static class QuestionAnwserResponse {
        public int countAnswer;
        /**
         * Public fields with no getters; list and main stay null when the reply lacks them, and
         * QAAdapter shows a null list as no rows.
         */
        public List<QuestionAnwserBean> list;
        /**
         * main is the topic itself, in the same shape a topic-list reply uses.
         */
        public QuestionListBean main;
    }

    /** Which question-bar tabs have news for the user: {qa, subjectAns}. */
    public static class PointMessageBean {
        /**
         * A flag missing from the reply reads as false, meaning no news on that tab.
         */
        private boolean qa;
        private boolean subjectAns;

        public boolean isQa() {
            return qa;
        }

        public boolean isSubjectAns() {
            return subjectAns;
        }
    }

    /** The questions the user asked: {list:[...]}. */
    public static class MyAskResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One asked question: type, fileId and status are ints that read 0 when absent, and the
         * other fields are text.
         */
        public static class ListBean {
            private String topic;
            private String question;
            private int questionContentType;
            private String questionContentDuration;
            private int fileId;
            private String subjectUserID;
            private String time;
            /**
             * Named the same as in DataBean; both hold it as an int that reads 0 when missing.
             */
            private int answerStatus;

            public String getTopic() {
                return topic;
            }

            public String getQuestion() {
                return question;
            }

            public int getQuestionContentType() {
                return questionContentType;
            }

            public String getQuestionContentDuration() {
                return questionContentDuration;
            }

            public int getFileId() {
                return fileId;
            }

            public String getSubjectUserID() {
                return subjectUserID;
            }

            public String getTime() {
                return time;
            }

            public int getAnswerStatus() {
                return answerStatus;
            }
        }
    }

    /** The answers the user gave: {code, data:[...]}. */
    public static class AnswerResponseBean {
        /**
         * code reads 0 when the reply has none, and data is null when absent rather than empty.
         */
        private int code;
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One given answer, pairing the question with its answer; each side carries a content type
         * as an int and a duration as text.
         */
        public static class DataBean {
            private String topic;
            private int questionId;
            private String subjectUserID;
            private String question;
            private int questionContentType;
            private String questionContentDuration;
            private String answer;
            private int answerContentType;
            private String answerContentDuration;
            private String answerTime;
            private int answerStatus;

            public String getTopic() {
                return topic;
            }

            public int getQuestionId() {
                return questionId;
            }

            public String getSubjectUserID() {
                return subjectUserID;
            }

            public String getQuestion() {
                return question;
            }

            public int getQuestionContentType() {
                return questionContentType;
            }

            public String getQuestionContentDuration() {
                return questionContentDuration;
            }

            public String getAnswer() {
                return answer;
            }

            public int getAnswerContentType() {
                return answerContentType;
            }

            public String getAnswerContentDuration() {
                return answerContentDuration;
            }

            public String getAnswerTime() {
                return answerTime;
            }

            public int getAnswerStatus() {
                return answerStatus;
            }
        }
    }
}
