// Stand-in for the back-end ISceneInspectionTableService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.scene.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTable;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableCurrent;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableFeatures;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustom;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustomCurrent;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;
import com.alibaba.excel.EasyExcel;
import com.github.pagehelper.PageInfo;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class SceneInspectionTableServiceImpl implements ISceneInspectionTableService {
    @Value("${ossclient.ossdir:src/main/webapp/upload}")
    private String ossDir;
    @Value("${ossclient.url:http://localhost:8080/upload/}")
    private String baseUrl;

    private static boolean own(Long rowCid, Long cid) {
        return rowCid == null || rowCid == 0 || rowCid.equals(cid);
    }

    private static List<SceneInspectionTableItemCustom> items(Long tableId) {
        return MemoryStore.list(SceneInspectionTableItemCustom.class, i -> Objects.equals(i.getTableId(), tableId));
    }

    /** 系统特征与本企业自定义特征 */
    @Override
    public List<SceneInspectionTableFeatures> getInspectionTableFeaturesAll(Long cid) {
        return MemoryStore.list(SceneInspectionTableFeatures.class, f -> own(f.getCid(), cid)).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 系统模板与本企业检查表，按名称关键字过滤 */
    @Override
    public PageInfo<SceneInspectionTable> getInspectionTablePageInfo(Long cid, JqGridParam param) {
        return MemoryStore.page(MemoryStore.list(SceneInspectionTable.class, t -> own(t.getCid(), cid)
                && (StringUtils.isBlank(param.getSearchKey()) || t.getTableName().contains(param.getSearchKey()))), param.getPage(), param.getRows());
    }

    /** 已完成（status 1）的检查表 */
    @Override
    public PageInfo<SceneInspectionTable> getInspectionTableCompletePageInfo(Long cid, JqGridParam param) {
        return MemoryStore.page(MemoryStore.list(SceneInspectionTable.class, t -> own(t.getCid(), cid) && Objects.equals(t.getStatus(), (byte) 1)), param.getPage(), param.getRows());
    }

    @Override
    public List<SceneInspectionTableFeatures> getInspectionTableFeaturesSystemBring() {
        return getInspectionTableFeaturesAll(-1L).stream().filter(f -> f.getCid() == null || f.getCid() == 0).collect(Collectors.toList());
    }

    @Override
    public SceneInspectionTableFeatures saveCustomerFeature(SceneInspectionTableFeatures feature, Long staffId, Long cid) {
        feature.setCid(cid);
        return ObjectUtil.cloneByStream(MemoryStore.save(feature));
    }

    /** 检查表（副本）与检查项；非本企业也非模板时为空 */
    @Override
    public SceneInspectionTable getTableAndItemById(Long tableId, Long cid) {
        SceneInspectionTable t = MemoryStore.copyOf(SceneInspectionTable.class, tableId);
        if (t == null || !own(t.getCid(), cid)) {
            return null;
        }
        t.setItemCustomList(items(tableId));
        return t;
    }

    @Override
    public SceneInspectionTable getTableItemCustom(Long tableId, Long cid) {
        return getTableAndItemById(tableId, cid);
    }

    @Override
    public PageInfo<SceneInspectionTableItemCustom> getTemplateItemList(Long tableId, Integer page, Integer rows, Long cid) {
        SceneInspectionTable t = MemoryStore.get(SceneInspectionTable.class, tableId);
        return MemoryStore.page(t == null || !own(t.getCid(), cid) ? List.of() : items(tableId), page, rows);
    }

    /** 保存检查表（企业的）与其检查项，删除 deleteItemIds 中的检查项 */
    @Override
    public SceneInspectionTable saveSceneInspectionTableInfo(SceneInspectionTable entity, String deleteItemIds, Long staffId, Long cid) {
        entity.setCid(cid);
        List<SceneInspectionTableItemCustom> list = entity.getItemCustomList();
        entity.setItemCustomList(null);
        MemoryStore.update(entity);
        StringUtils.parseToLongList(deleteItemIds).forEach(id -> MemoryStore.delete(SceneInspectionTableItemCustom.class, id));
        if (list != null) {
            list.stream().filter(i -> StringUtils.isNotBlank(i.getItemContent())).forEach(i -> {
                i.setTableId(entity.getId());
                i.setCid(cid);
                MemoryStore.update(i);
            });
        }
        return getTableAndItemById(entity.getId(), cid);
    }

    @Override
    public void delete(SceneInspectionTable entity, Long staffId) {
        MemoryStore.delete(SceneInspectionTable.class, entity.getId());
        items(entity.getId()).forEach(i -> MemoryStore.delete(SceneInspectionTableItemCustom.class, i.getId()));
    }

    /** 复制检查表及检查项为本企业检查用的表 */
    @Override
    public SceneInspectionTableCurrent cloneTableToCurrent(Long tableId, Long staffId, Long cid) {
        SceneInspectionTable t = getTableAndItemById(tableId, cid);
        if (t == null) {
            return null;
        }
        SceneInspectionTableCurrent c = BeanUtil.copyProperties(t, SceneInspectionTableCurrent.class, "id", "itemCustomList");
        c.setTableId(tableId);
        c.setCid(cid);
        MemoryStore.save(c);
        t.getItemCustomList().forEach(i -> {
            SceneInspectionTableItemCustomCurrent ci = BeanUtil.copyProperties(i, SceneInspectionTableItemCustomCurrent.class, "id");
            ci.setTableId(c.getId());
            ci.setCid(cid);
            MemoryStore.save(ci);
        });
        return getCurrentTableAndItemsById(c.getId(), false, 1, 0);
    }

    /** 导出数据：表名与检查项（序号从 1） */
    @Override
    public Map<String, Object> getExportDataById(Long tableId, Long cid) {
        SceneInspectionTable t = getTableAndItemById(tableId, cid);
        Map<String, Object> data = new HashMap<>();
        data.put("tableName", t == null ? null : t.getTableName());
        List<Map<String, Object>> rows = new java.util.ArrayList<>();
        (t == null ? List.<SceneInspectionTableItemCustom>of() : t.getItemCustomList()).forEach(i -> rows.add(Map.of("index", rows.size() + 1,
                "itemContent", StringUtils.defaultString(i.getItemContent()), "itemBasis", StringUtils.defaultString(i.getItemBasis()))));
        data.put("itemList", rows);
        return data;
    }

    @Override
    public SceneInspectionTableItemCustomCurrent saveCurrentTableItem(SceneInspectionTableItemCustomCurrent entity, Long staffId, Long cid) {
        entity.setCid(cid);
        return ObjectUtil.cloneByStream(MemoryStore.update(entity));
    }

    /** 检查用的表及其检查项（可隐藏无隐患的项），检查项按表类别放入对应列表 */
    @Override
    public SceneInspectionTableCurrent getCurrentTableAndItemsById(Long tableId, Boolean hideNoHiddenDanger, Integer page, Integer rows) {
        SceneInspectionTableCurrent c = MemoryStore.copyOf(SceneInspectionTableCurrent.class, tableId);
        if (c == null) {
            return null;
        }
        List<SceneInspectionTableItemCustomCurrent> list = MemoryStore.page(MemoryStore.list(SceneInspectionTableItemCustomCurrent.class, i -> Objects.equals(i.getTableId(), tableId)
                && (!Boolean.TRUE.equals(hideNoHiddenDanger) || Boolean.TRUE.equals(i.getHasHiddenDanger()))), page, rows).getList();
        int code = c.getTableNativeCode() == null ? 1 : c.getTableNativeCode();
        c.setItemCustomList(code == 1 ? list : null);
        c.setItemDeviceList(code == 2 ? list : null);
        c.setItemReformList(code == 4 ? list : null);
        c.setItemWarningSingsList(code == 5 ? list : null);
        return c;
    }

    @Override
    public void delCurrentTableItem(Long itemId, Long staffId) {
        MemoryStore.delete(SceneInspectionTableItemCustomCurrent.class, itemId);
    }

    /** 读取上传的 Excel：首行为表头，第 1 列检查内容，第 2 列检查依据（本机文件存储的地址直接读本地文件） */
    @Override
    public List<SceneInspectionTableItemCustom> getTableItemByUrlPath(String url, Long staffId, Long cid) {
        try (InputStream in = url.startsWith(baseUrl) ? Files.newInputStream(Path.of(ossDir, url.substring(baseUrl.length()))) : new URL(url).openStream()) {
            List<Map<Integer, String>> rows = EasyExcel.read(in).sheet().headRowNumber(1).doReadSync();
            return rows.stream().filter(r -> StringUtils.isNotBlank(r.get(0))).map(r -> {
                SceneInspectionTableItemCustom i = new SceneInspectionTableItemCustom();
                i.setCid(cid);
                i.setItemContent(r.get(0).trim());
                i.setItemBasis(r.get(1));
                return i;
            }).collect(Collectors.toList());
        } catch (java.io.IOException e) {
            throw new javax.cn.smarthse.modules.health.exception.HealthException("无法读取上传的文件");
        }
    }

    /** 把选中的内容加为检查项（须带所属检查表） */
    @Override
    public void addTableItems(List<SceneInspectionTableItemCustom> items, Long staffId, Long cid) {
        items.stream().filter(i -> i.getTableId() != null).forEach(i -> {
            i.setCid(cid);
            MemoryStore.save(i);
        });
    }

    @Override
    public boolean hasTables(Long cid) {
        return MemoryStore.findOne(SceneInspectionTable.class, t -> Objects.equals(t.getCid(), cid)) != null;
    }
}
