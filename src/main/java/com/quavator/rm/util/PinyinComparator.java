/*
 * Orders Person entries by their sort letters, placing every "#" entry after all others and
 * treating two "#" entries as equal.
 */
package com.quavator.rm.util;

import com.quavator.rm.Bean.Person;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Person> {

    @Override
    public int compare(Person o1, Person o2) {
        if (o2.getSortLetters().equals("#")) {
            return o1.getSortLetters().equals("#") ? 0 : -1;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
