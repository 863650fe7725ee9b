// Stand-in for the back-end servers' database: the one shared in-memory store of all service stand-ins.
package cn.belrilia.stub;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ReflectUtil;
import com.github.pagehelper.PageInfo;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.dubbo.rpc.RpcContext;

/** 内存数据：按实体类分表，主键 id（Long） */
public final class MemoryStore {

    private static final Map<Class<?>, Map<Long, Object>> TABLES = new ConcurrentHashMap<>();
    private static final AtomicLong SEQ = new AtomicLong(1000);

    private MemoryStore() {
    }

    public static long nextId() {
        return SEQ.incrementAndGet();
    }

    @SuppressWarnings("unchecked")
    private static <T> Map<Long, T> table(Class<T> type) {
        return (Map<Long, T>) TABLES.computeIfAbsent(type, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** 新增或更新：无 id 时分配 id，并填写创建/修改时间与操作人（字段存在时） */
    public static <T> T save(T entity) {
        return save(entity, false);
    }

    /** 载入种子行：同 save，但行中写明的修改时间与修改人保留 */
    public static <T> T load(T entity) {
        return save(entity, true);
    }

    private static <T> T save(T entity, boolean seeded) {
        Object id = BeanUtil.getFieldValue(entity, "id");
        Date now = new Date();
        if (id == null) {
            id = nextId();
            setIfPresent(entity, "id", id);
            setIfNull(entity, "createTime", now);
            setIfNull(entity, "createDate", now);
            setIfNull(entity, "createBy", operator(entity, "createBy"));
            setIfNull(entity, "isValid", true);
            setIfNull(entity, "delFlag", false);
        }
        if (seeded) {
            setIfNull(entity, "updateTime", now);
            setIfNull(entity, "updateDate", now);
        } else {
            setIfPresent(entity, "updateTime", now);
            setIfPresent(entity, "updateDate", now);
            setIfPresent(entity, "updateBy", operator(entity, "updateBy"));
        }
        if (((Number) id).longValue() < 100_000_000L) { // 区域等编码型主键不推高序号
            SEQ.accumulateAndGet(((Number) id).longValue(), Math::max);
        }
        TABLES.computeIfAbsent(entity.getClass(), k -> Collections.synchronizedMap(new LinkedHashMap<>())).put(((Number) id).longValue(), entity);
        return entity;
    }

    /** 只写入非空字段（部分更新） */
    @SuppressWarnings("unchecked")
    public static <T> T update(T changes) {
        Object id = BeanUtil.getFieldValue(changes, "id");
        Object old = id == null ? null : get(changes.getClass(), id);
        if (old == null) {
            return save(changes);
        }
        BeanUtil.copyProperties(changes, old, cn.hutool.core.bean.copier.CopyOptions.create().ignoreNullValue());
        return save((T) old);
    }

    public static <T> T get(Class<T> type, Object id) {
        return id == null ? null : table(type).get(Long.valueOf(id.toString()));
    }

    /** 按 id 取一份副本（调用方修改不影响存储），无则 null */
    public static <T> T copyOf(Class<T> type, Object id) {
        T row = get(type, id);
        return row == null ? null : cn.hutool.core.util.ObjectUtil.cloneByStream(row);
    }

    public static boolean delete(Class<?> type, Object id) {
        return id != null && table(type).remove(Long.valueOf(id.toString())) != null;
    }

    public static <T> List<T> list(Class<T> type, Predicate<T> filter) {
        synchronized (table(type)) {
            return table(type).values().stream().filter(filter).collect(Collectors.toList());
        }
    }

    public static <T> List<T> all(Class<T> type) {
        return list(type, t -> true);
    }

    /** 按查询对象中非空字段（与实体同名同类型的简单字段）相等过滤 */
    public static <T> List<T> find(Class<T> type, Object query) {
        if (query == null) {
            return all(type);
        }
        Map<String, Object> conditions = new HashMap<>();
        for (Field f : ReflectUtil.getFields(query.getClass())) {
            Object v = ReflectUtil.getFieldValue(query, f);
            if (v != null && !java.lang.reflect.Modifier.isStatic(f.getModifiers()) && simple(v)
                    && ReflectUtil.getField(type, f.getName()) != null
                    && !(v instanceof String && ((String) v).isEmpty())) {
                conditions.put(f.getName(), v);
            }
        }
        return list(type, row -> conditions.entrySet().stream()
                .allMatch(c -> Objects.equals(str(BeanUtil.getFieldValue(row, c.getKey())), str(c.getValue()))));
    }

    public static <T> T findOne(Class<T> type, Predicate<T> filter) {
        return list(type, filter).stream().findFirst().orElse(null);
    }

    /** 分页：页码从 1 开始，pageSize 为空或不大于 0 时返回全部 */
    public static <T> PageInfo<T> page(List<T> rows, Integer pageNum, Integer pageSize) {
        int total = rows.size();
        int num = pageNum == null || pageNum < 1 ? 1 : pageNum;
        int size = pageSize == null || pageSize <= 0 ? Math.max(total, 1) : pageSize;
        int from = Math.min((num - 1) * size, total);
        PageInfo<T> page = new PageInfo<>(new ArrayList<>(rows.subList(from, Math.min(from + size, total))));
        page.setTotal(total);
        page.setPageNum(num);
        page.setPageSize(size);
        page.setPages((total + size - 1) / size);
        page.setSize(page.getList().size());
        page.setHasNextPage(num < page.getPages());
        return page;
    }

    public static void clear() {
        TABLES.clear();
    }

    private static boolean simple(Object v) {
        return v instanceof CharSequence || v instanceof Number || v instanceof Boolean || v instanceof Enum || v instanceof Character;
    }

    private static String str(Object v) {
        return v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v == null ? null : v.toString();
    }

    private static void setIfPresent(Object bean, String name, Object value) {
        Field f = ReflectUtil.getField(bean.getClass(), name);
        if (f != null && value != null) {
            ReflectUtil.setFieldValue(bean, f, cn.hutool.core.convert.Convert.convertQuietly(f.getType(), value, null));
        }
    }

    /** 操作人：数值字段取 operator_id，文本字段取 operator_name（DubboRpcFilter 附带） */
    private static Object operator(Object bean, String name) {
        Field f = ReflectUtil.getField(bean.getClass(), name);
        boolean numeric = f != null && Number.class.isAssignableFrom(f.getType());
        return RpcContext.getServerAttachment().getAttachment(numeric ? "operator_id" : "operator_name");
    }

    private static void setIfNull(Object bean, String name, Object value) {
        Field f = ReflectUtil.getField(bean.getClass(), name);
        if (f != null && ReflectUtil.getFieldValue(bean, f) == null) {
            setIfPresent(bean, name, value);
        }
    }
}
