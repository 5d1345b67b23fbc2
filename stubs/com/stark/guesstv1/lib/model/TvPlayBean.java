// Stand-in for the guess-drama-type question: a picture, four options and the answer.
package com.stark.guesstv1.lib.model;

public class TvPlayBean {
    private final String path, answer;
    private final String[] options;

    public TvPlayBean(String path, String[] options, String answer) {
        this.path = path;
        this.options = options;
        this.answer = answer;
    }

    public String getPath() { return path; }
    public String getOptiona() { return options[0]; }
    public String getOptionb() { return options[1]; }
    public String getOptionc() { return options[2]; }
    public String getOptiond() { return options[3]; }
    public String getAnswer() { return answer; }
    public boolean checkAnswer(String option) { return answer.equals(option); }
}
