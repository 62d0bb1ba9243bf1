package dct.app.com.dct.db;

import java.util.List;

// Java, so that Kotlin implementations may take and return List or MutableList alike
public interface DataSource<T> {

    void create(T t);

    void create(List<T> list);

    void delete(T t);

    void deleteAll();

    T fetchOne(T example);

    List<T> fetchAll();

    List<T> fetch(Filter filter);

    TableMetaData getMetaData();
}
