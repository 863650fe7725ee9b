// Stand-in for the back-end ISysParamProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.health.entity.sys.SysParam;

@Primary
@DubboService(version = "1.0.0")
public class SysParamProvideServiceImpl implements ISysParamProvideService {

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
}
