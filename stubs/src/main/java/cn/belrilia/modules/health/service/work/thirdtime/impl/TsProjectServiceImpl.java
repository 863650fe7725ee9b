// Stand-in for the back-end ITsProjectService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.thirdtime.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProject;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsProjectVo;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectPhraseEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectTypeEnum;
import cn.belrilia.modules.health.service.work.thirdtime.ITsProjectService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.vo.outdata.thirdtime.ThirdTimeModel;
import java.util.*;

/** 三同时项目 */
@Primary
@DubboService
public class TsProjectServiceImpl implements ITsProjectService {

    /** 企业未作废的项目（finish 非空时按是否完成），带性质与阶段名 */
    @Override
    public List<TsProjectVo> listTsProjectVo(Long cid, Boolean finish) {
        return MemoryStore.list(TsProject.class, p -> Objects.equals(cid, p.getCid()) && !Boolean.TRUE.equals(p.getIsVoid())
                && (finish == null || finish.equals(Boolean.TRUE.equals(p.getIsFinish())))).stream().map(p -> {
                    TsProjectVo vo = BeanUtil.copyProperties(p, TsProjectVo.class);
                    vo.setProjectTypeName(TsProjectTypeEnum.getNameByCode(p.getProjectType()));
                    vo.setProjectPhraseName(Arrays.stream(TsProjectPhraseEnum.values()).filter(e -> Objects.equals(e.getCode(), p.getProjectPhrase()))
                            .map(TsProjectPhraseEnum::getName).findFirst().orElse(""));
                    return vo;
                }).collect(Collectors.toList());
    }

    @Override
    public PageInfo<TsProjectVo> pageTsProject(JqGridParam param, Boolean finish) {
        return MemoryStore.page(listTsProjectVo(param.getCid(), finish), param.getPage(), param.getRows());
    }

    /** 新增或修改：名称必填；新项目编号 TS+年份+序号（本企业当年最大序号加一）；到竣工验收阶段即完成 */
    @Override
    public TsProject saveOrUpdateTsProject(TsProject ts, Long staffId, Long cid) {
        if (ts.getProjectName() == null || ts.getProjectName().trim().isEmpty()) {
            throw new IllegalArgumentException("项目名称不能为空");
        }
        if (ts.getId() != null && (getById(ts.getId()) == null || !Objects.equals(cid, getById(ts.getId()).getCid()))) {
            throw new IllegalArgumentException("项目不存在");
        }
        ts.setCid(cid);
        if (ts.getId() == null && ts.getProjectNo() == null) {
            String year = "TS" + java.time.Year.now().getValue();
            ts.setProjectNo(year + String.format("%03d", MemoryStore.list(TsProject.class, p -> cid.equals(p.getCid()) && p.getProjectNo() != null && p.getProjectNo().matches(year + "\\d+"))
                    .stream().mapToInt(p -> Integer.parseInt(p.getProjectNo().substring(year.length()))).max().orElse(0) + 1));
        }
        if (ts.getProjectPhrase() != null) {
            ts.setIsFinish(ts.getProjectPhrase() == TsProjectPhraseEnum.ACCEPT.getCode());
        }
        return getById(MemoryStore.update(ts).getId());
    }

    /** 删除本企业的项目 */
    @Override
    public void delTsProject(TsProject ts, Long staffId) {
        TsProject p = getById(ts.getId());
        if (p == null || !Objects.equals(ts.getCid(), p.getCid())) {
            throw new IllegalArgumentException("项目不存在");
        }
        MemoryStore.delete(TsProject.class, p.getId());
    }

    /** 作废 */
    @Override
    public void toVoidTsProject(TsProject ts, Long staffId) {
        TsProject p = MemoryStore.get(TsProject.class, ts.getId());
        if (p == null) {
            throw new IllegalArgumentException("项目不存在");
        }
        p.setIsVoid(true);
        p.setUpdateBy(staffId);
        MemoryStore.save(p);
    }

    /** 档案预览数据：项目及其性质名（项目须属本企业） */
    @Override
    public Map<String, Object> getDocData(Long cid, String tsProId) {
        TsProject p = tsProId == null || !tsProId.matches("\\d+") ? null : getById(Long.valueOf(tsProId));
        Map<String, Object> m = new HashMap<>();
        if (p != null && Objects.equals(cid, p.getCid())) {
            m.put("tsp", p);
            m.put("tsprojecttypeName", TsProjectTypeEnum.getNameByCode(p.getProjectType()));
        }
        return m;
    }

    @Override
    public TsProject getById(Long id) {
        return MemoryStore.copyOf(TsProject.class, id);
    }

    /** 同一项目（名称 + 信用代码）再导入时更新 */
    @Override
    public void importThirdTimeModel(ThirdTimeModel m) {
        ThirdTimeModel old = MemoryStore.findOne(ThirdTimeModel.class, t -> Objects.equals(t.getProjectName(), m.getProjectName()) && Objects.equals(t.getCreditCode(), m.getCreditCode()));
        m.setId(old == null ? null : old.getId());
        MemoryStore.update(m);
    }
}
