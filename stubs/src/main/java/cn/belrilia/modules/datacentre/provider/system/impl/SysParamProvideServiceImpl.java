// Stand-in for the back-end ISysParamProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.hutool.core.bean.BeanUtil;
import java.util.*;
import cn.belrilia.modules.health.entity.sys.SysParam;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;

@Primary
@DubboService(version = "1.0.0")
public class SysParamProvideServiceImpl implements ISysParamProvideService {

    /** 分组下的参数，编码或名称含 keyWord */
    @Override
    public List<SysParamModel> getSysParamListByChildrenSearch(String paramGroup, String keyWord) {
        return MemoryStore.list(SysParamModel.class, p -> Objects.equals(paramGroup, p.getParamGroup()) && (StringUtils.isBlank(keyWord)
                || StringUtils.contains(p.getParamValue(), keyWord) || StringUtils.contains(p.getParamCode(), keyWord))).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 分组的参数值，首项为空白“请选择” */
    @Override
    public List<SysParamModel> getSysParamList(String group) {
        List<SysParamModel> list = new ArrayList<>();
        SysParamModel blank = new SysParamModel();
        blank.setParamGroup(group);
        blank.setParamCode("");
        blank.setParamName("请选择");
        list.add(blank);
        list.addAll(getSysParamListByChildren(group));
        return list;
    }

    /** 分组的参数值 */
    @Override
    public List<SysParamModel> getSysParamListByChildren(String group) {
        return MemoryStore.list(SysParam.class, p -> Objects.equals(group, p.getParamGroup())).stream()
                .map(p -> BeanUtil.copyProperties(p, SysParamModel.class)).collect(Collectors.toList());
    }

    @Override
    public SysParamModel getById(Long id) {
        return MemoryStore.copyOf(SysParamModel.class, id);
    }

    /** 某分组中名称相同的参数 */
    @Override
    public SysParamModel getSysParamByName(String name, String code, SysParamGroupEnum group) {
        return MemoryStore.findOne(SysParamModel.class, p -> Objects.equals(p.getName(), name) && Objects.equals(p.getGroupName(), group.name()));
    }
}
