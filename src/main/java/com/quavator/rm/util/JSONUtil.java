/*
 * Gson turns JSON text into objects or typed lists and back, and org.json builds a JavaScript
 * array literal from strings. The other helpers walk a flat list of Person records linked by
 * parent_id, where type acts as the depth level. They gather direct children one level down, climb
 * the parent chain towards type 0, find a type-0 record, and set select flags down a subtree in
 * place. Ptype supplies the List<T> generic type Gson needs, because a Class object alone carries
 * no element type.
 */
package com.quavator.rm.util;

import com.google.gson.Gson;
import com.quavator.rm.Bean.Person;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONUtil {
    public static <T> List<T> parseListData(String data, Class<T> tClass) throws JSONException {
        // Gson cannot learn the element type from Class<T> alone, so Ptype describes List<tClass>;
        // with tClass = Person the JSON is read as List<Person>.
        return new Gson().fromJson(data, new Ptype(tClass));
    }

    public static <T> T parseData(String data, Class<T> tClass) throws JSONException {
        return new Gson().fromJson(data, tClass);
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * 将List<String>装换成js识别的列表格式
     *
     * @param stringList
     * @return
     */
    public static String listStringToJsArray(List<String> stringList) {
        // Each string is added as a JSON string element, so quotes and escapes come out in a form
        // script can read, and an empty list gives "[]". The list must not be null, since the loop
        // dereferences it.
        JSONArray jsonArray = new JSONArray();
        for (String val : stringList) {
            jsonArray.put(val);
        }
        return jsonArray.toString();
    }

    public static ArrayList<Person> childDataWithType(ArrayList<Person> list, Person person) {
        ArrayList<Person> personArrayList = new ArrayList<>();

        for (Person childData : list) {
            // Keeps direct children only: parent_id must equal the person's id and type must be
            // exactly one higher, and contains() drops entries equal to one already taken. For
            // example, a person with id 5 and type 1 keeps entries with parent_id 5 and type 2.
            if (childData.getParent_id() == person.getId() && !personArrayList.contains(childData) && childData.getType() == (person.getType() + 1)) {
                personArrayList.add(childData);
            }
        }

        return personArrayList;
    }

    public static ArrayList<Person> parentDataWithType(ArrayList<Person> list, Person person) {
        ArrayList<Person> personArrayList = new ArrayList<>();

        for (Person parentData : list) {
            // A match is the current record's parent, one type lower. Recursion then continues
            // from that parent, so the result lists the nearest parent first. Each call keeps its
            // own list and appends the recursive result with addAll, so its duplicate check only
            // sees that call's matches.
            if (parentData.getId() == person.getParent_id() && !personArrayList.contains(parentData) && parentData.getType() == (person.getType() - 1)) {
                WgLog.i("", "JSONUtil.parentData(JSONUtil.java:123):" + parentData.getName());
                personArrayList.add(parentData);
                // Type 0 ends the climb. Each level must be one type lower, so the chain cannot go
                // on past the number of type steps present.
                if (parentData.getType() != 0) {
                    //递归查找父对象
                    personArrayList.addAll(parentDataWithType(list, parentData));
                }
            }
        }

        return personArrayList;
    }

    public static ArrayList<Person> parentDataWithType(ArrayList<Person> list, ArrayList<Person> personArrayList, Person person) {

        for (Person parentData : list) {
            // Same climb as the two-argument version, but every level adds to the caller's list.
            // The contains() check therefore sees all ancestors gathered so far, and the same list
            // is returned.
            if (parentData.getId() == person.getParent_id() && !personArrayList.contains(parentData) && parentData.getType() == (person.getType() - 1)) {
                WgLog.i("", "JSONUtil.parentData(JSONUtil.java:123):" + parentData.getName());
                personArrayList.add(parentData);
                if (parentData.getType() != 0) {
                    parentDataWithType(list, personArrayList, parentData);
                }
            }
        }

        return personArrayList;
    }

    public static Person findTenantId(ArrayList<Person> list) {
        Person tempPerson = null;

        // Scans the whole list and keeps the last type-0 entry, not the first; returns null when
        // none has type 0.
        for (Person temp : list) {
            if (temp.getType() == 0)
                tempPerson = temp;
        }
        return tempPerson;
    }

    /**
     * 查找部门中的直接成员
     *
     * @param list
     * @param id   父Id
     * @return
     */
    public static ArrayList<Person> childDataNotLeaf(ArrayList<Person> list, long id) {
        // Despite the name, only children whose type is 0 and whose parent_id equals id are kept.
        ArrayList<Person> personArrayList = new ArrayList<>();
        for (Person childData : list) {
            if (childData.getParent_id() == id && childData.getType() == 0) {
                personArrayList.add(childData);
            }
        }
        return personArrayList;
    }

    /**
     * 选中所有的子对象
     *
     * @param oriData    原数组
     * @param id         父id
     * @param selectType 要选中的类型
     */
    public static void childAllSelectData(ArrayList<Person> oriData, long id, int selectType) {

        for (Person childData : oriData) {
            // Only enabled entries (is_enable 0) under id are changed. The select != selectType
            // test also stops revisits, so a loop in parent ids ends once every entry in it is
            // marked.
            if (childData.getParent_id() == id && childData.getIs_enable() == 0) {
                if (childData.getSelect() != selectType) {
                    childData.setSelect(selectType);
                    // Entries with organizeType 1 are marked, but their own children are not
                    // followed.
                    if (childData.getOrganizeType() != 1)
                        childAllSelectData(oriData, childData.getId(), selectType);
                }
            }
        }
    }


    public static void allSelectData(ArrayList<Person> oriData, long id, int selectType) {

        for (Person rootData : oriData) {
            if (rootData.getIs_enable() == 0 && rootData.getSelect() != selectType) {
                // Marks the one enabled entry with this id if it is not already selectType, then
                // marks its subtree unless its organizeType is 1.
                if (rootData.getId() == id) {
                    rootData.setSelect(selectType);
                    if (rootData.getOrganizeType() != 1) {
                        childAllSelectData(oriData, rootData.getId(), selectType);
                    }
                }
            }
        }
    }
    /**
     * Minimal ParameterizedType standing for List<wrapped>. The owner type is null because List is
     * not a nested type.
     */
    private static class Ptype<X> implements ParameterizedType {
        private Class<?> wrapped;

        public Ptype(Class<X> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[] {wrapped};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

    }
}
