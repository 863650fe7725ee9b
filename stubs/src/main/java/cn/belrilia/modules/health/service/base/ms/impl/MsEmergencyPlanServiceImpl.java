// Stand-in for the back-end IMsEmergencyPlanService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.ms.impl;

import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;
import cn.belrilia.modules.health.service.base.ms.IMsEmergencyPlanService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyUploadFile;
import cn.belrilia.common.util.StringUtils;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.Map;
import java.util.stream.Collectors;

/** 应急预案 */
@Primary
@DubboService
public class MsEmergencyPlanServiceImpl implements IMsEmergencyPlanService {

    /** 企业的有效预案（带类型名称） */
    @Override
    public List<MsEmergencyPlan> getMsEmergencyPlanList(Long cid) {
        return rows(cid, null);
    }

    static final Map<String, String> TYPES = Map.of("1", "综合应急预案", "2", "专项应急预案", "3", "现场处置方案");

    private static List<MsEmergencyPlan> rows(Long cid, String key) {
        return MemoryStore.list(MsEmergencyPlan.class, r -> Objects.equals(r.getCid(), cid) && !Boolean.FALSE.equals(r.getIsValid())
                && (StrUtil.isBlank(key) || StrUtil.contains(r.getEmergencyName(), key.trim()))).stream().map(MsEmergencyPlanServiceImpl::copy).collect(Collectors.toList());
    }

    private static MsEmergencyPlan copy(MsEmergencyPlan r) {
        MsEmergencyPlan c = ObjectUtil.cloneByStream(r);
        c.setTypeName(TYPES.get(r.getEmergencyType()));
        return c;
    }

    /** 以逗号分隔的附件 id 替换其附件 */
    private static void files(MsEmergencyPlan r, Long staffId) {
        if (r.getFileIdsStr() == null) {
            return;
        }
        MemoryStore.list(MsEmergencyUploadFile.class, f -> Objects.equals(f.getEmergencyId(), r.getId())).forEach(f -> MemoryStore.delete(MsEmergencyUploadFile.class, f.getId()));
        for (Long fileId : StringUtils.parseToLongList(r.getFileIdsStr(), ",")) {
            MsEmergencyUploadFile f = new MsEmergencyUploadFile();
            f.setCid(r.getCid());
            f.setEmergencyId(r.getId());
            f.setFileId(fileId);
            f.setCreateBy(staffId);
            MemoryStore.save(f);
        }
    }

    @Override
    public PageInfo<MsEmergencyPlan> getMsEmergencyPlanListByGridParam(JqGridParam param) {
        return MemoryStore.page(rows(param.getCid(), param.getSearchKey()), param.getPage(), param.getRows());
    }

    @Override
    public MsEmergencyPlan getById(Long id) {
        MsEmergencyPlan r = MemoryStore.get(MsEmergencyPlan.class, id);
        return r == null || Boolean.FALSE.equals(r.getIsValid()) ? null : copy(r);
    }

    @Override
    public void addMsEmergencyPlan(Long cid, Long staffId, MsEmergencyPlan r) {
        r.setId(null);
        r.setCid(cid);
        r.setCreateBy(staffId);
        r.setUpdateBy(staffId);
        files(MemoryStore.save(r), staffId);
    }

    @Override
    public void updateMsEmergencyPlan(Long cid, Long staffId, MsEmergencyPlan r) {
        r.setUpdateBy(staffId);
        if (MemoryStore.get(MsEmergencyPlan.class, r.getId()) != null) {
            files(MemoryStore.update(r), staffId);
        }
    }

    /** 逻辑删除（isValid 置 false，记录留作历史） */
    @Override
    public void deleWithHis(MsEmergencyPlan r, Long staffId, Long cid) {
        r.setUpdateBy(staffId);
        MemoryStore.update(r);
    }
}
