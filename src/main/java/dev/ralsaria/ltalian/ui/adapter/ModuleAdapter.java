/*
 * Adapter for the home screen's module list: each row shows a module's Bengali title and CEFR
 * level, and a tap hands the module to OnModuleClickListener. HomeFragment creates it with an
 * empty list and calls updateModules once modules arrive, which replaces the list and redraws
 * every row.
 */
package dev.ralsaria.ltalian.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.data.local.model.Module;

import java.util.List;

/**
 * Module rows on the home screen: title and CEFR level.
 */
public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ModuleViewHolder> {

    public interface OnModuleClickListener {
        void onModuleClick(Module module);
    }

    private List<Module> modules;
    private final OnModuleClickListener listener;

    public ModuleAdapter(List<Module> modules, OnModuleClickListener listener) {
        this.modules = modules;
        this.listener = listener;
    }

    /**
     * Not a merge: the old list is dropped, and notifyDataSetChanged rebinds all visible rows
     * against the new one.
     */
    public void updateModules(List<Module> modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ModuleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_module, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ModuleViewHolder holder, int position) {
        Module module = modules.get(position);
        holder.moduleTitle.setText(module.getModuleTitleBn());
        holder.cefrLevel.setText(module.getCefrLevel());
        // Set on every bind because recycled rows move between modules; the captured module is the
        // one at this position now.
        holder.itemView.setOnClickListener(v -> listener.onModuleClick(module));
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    static class ModuleViewHolder extends RecyclerView.ViewHolder {
        private final TextView moduleTitle;
        private final TextView cefrLevel;

        /**
         * Both ids must exist in item_module, or the fields stay null and setText in
         * onBindViewHolder throws.
         */
        ModuleViewHolder(@NonNull View itemView) {
            super(itemView);
            moduleTitle = itemView.findViewById(R.id.moduleTitle);
            cefrLevel = itemView.findViewById(R.id.cefrLevel);
        }
    }
}
