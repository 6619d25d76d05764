/*
 * Holds one record with an id, a chapter, a name and two int values, favorite and check. These are
 * set through constructors or setters and read back through getters, and no value is checked or
 * converted.
 */
package melnelia.android.pterf.models;

public class Pte {
    private long id;
    private String chapter;
    private String name;
    /**
     * These are plain ints, and nothing here limits them to 0 and 1 or to any other range.
     */
    private int favorite, check;

    public Pte (){

    }

    /**
     * Leaves id at its default of 0 until setId is called.
     */
    public Pte(String chapter, String name, int favorite, int check) {
        this.chapter = chapter;
        this.check = check;
        this.name = name;
        this.favorite = favorite;
    }

    /**
     * Sets every field, including id.
     */
    public Pte(long id, String chapter, String name, int favorite, int check) {
        this.id = id;
        this.chapter = chapter;
        this.name = name;
        this.check = check;
        this.favorite = favorite;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public long getId() {
        return id;
    }

    public String getChapter() {
        return chapter;
    }

    public String getName() {
        return name;
    }

    public int getCheck() {
        return check;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
