// Stand-in helper of the back-end service-demand services: the work the four demand kinds share.
package cn.belrilia.modules.health.service.work.servicedemand.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/** 服务需求的共用操作（发布 state=1，下架 state=2） */
final class ServiceDemands {
    static final byte PUBLISHED = 1;
    static final byte OFF_SHELVES = 2;

    private ServiceDemands() {
    }

    private static Object get(Object bean, String field) {
        return BeanUtil.getFieldValue(bean, field);
    }

    /** 发布：标题必填，年份取当年 */
    static <T> void add(T vo, Long staffId) {
        Object title = get(vo, "title");
        if (title == null || title.toString().trim().isEmpty()) {
            throw new IllegalArgumentException("需求标题不能为空");
        }
        BeanUtil.setFieldValue(vo, "id", null);
        BeanUtil.setFieldValue(vo, "state", PUBLISHED);
        BeanUtil.setFieldValue(vo, "year", java.time.Year.now().getValue());
        BeanUtil.setFieldValue(vo, "createBy", staffId);
        MemoryStore.save(vo);
    }

    /** 修改本企业的需求（只写非空字段） */
    static <T> void edit(T vo, Long staffId) {
        Object old = MemoryStore.get(vo.getClass(), get(vo, "id"));
        if (old == null || !Objects.equals(get(old, "cid"), get(vo, "cid"))) {
            throw new IllegalArgumentException("需求不存在");
        }
        BeanUtil.setFieldValue(vo, "updateBy", staffId);
        MemoryStore.update(vo);
    }

    /** 企业的需求：按年份、状态过滤，新的在前 */
    static <T> PageInfo<T> list(Class<T> type, JqGridParam param, Integer year, Byte state) {
        List<T> rows = MemoryStore.list(type, v -> Objects.equals(get(v, "cid"), param.getCid()) && (year == null || year.equals(get(v, "year")))
                && (state == null || state.equals(get(v, "state")))).stream().map(v -> MemoryStore.copyOf(type, get(v, "id"))).collect(Collectors.toList());
        java.util.Collections.reverse(rows);
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    static <T> T byId(Class<T> type, Long id) {
        T vo = MemoryStore.copyOf(type, id);
        if (vo == null) {
            throw new IllegalArgumentException("需求不存在");
        }
        return vo;
    }

    static void delete(Class<?> type, Long id) {
        byId(type, id);
        MemoryStore.delete(type, id);
    }

    static void offShelves(Class<?> type, Long id, Long staffId) {
        Object vo = MemoryStore.get(type, id);
        byId(type, id);
        BeanUtil.setFieldValue(vo, "state", OFF_SHELVES);
        BeanUtil.setFieldValue(vo, "updateBy", staffId);
        MemoryStore.save(vo);
    }

    /** 某年（为空取全部）的需求数：total 总数、published 发布中、offShelves 已下架 */
    static Map<String, Integer> stat(Class<?> type, Long cid, Integer year) {
        List<?> rows = MemoryStore.list(type, v -> Objects.equals(get(v, "cid"), cid) && (year == null || year.equals(get(v, "year"))));
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("total", rows.size());
        m.put("published", (int) rows.stream().filter(v -> Objects.equals(get(v, "state"), PUBLISHED)).count());
        m.put("offShelves", (int) rows.stream().filter(v -> Objects.equals(get(v, "state"), OFF_SHELVES)).count());
        return m;
    }
}
