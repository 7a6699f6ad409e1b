/*
 * Shows puzzle templates in a three-column grid, and the "next" button opens a media picker. The
 * picker is asked for exactly as many pictures as the chosen template has areas. When it returns a
 * selection, JigsawActivity is started with the type, piece count, theme and the picked data, and
 * this screen closes. The three values travel from the click to the result callback through local
 * variables captured by both lambdas and by the saved-state provider. The adapter the button reads
 * is created only once the grid's posted setup runs.
 */
package com.valsavex.chauoisjdmva.activity.image

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout
import com.valsavex.chauoisjdmva.R
import com.valsavex.chauoisjdmva.ViewIds
import com.valsavex.chauoisjdmva.ad.BaseActivity
import com.valsavex.chauoisjdmva.adapter.image.TemplateAdapter

class JigsawModelActivity : BaseActivity() {

    private lateinit var adapter: TemplateAdapter

    override fun getLayoutId() = R.layout.activity_ps_jigsaw_model

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).apply {
            setTitle("拼图模板")
            addLeftBackImageButton().setOnClickListener {
                finish()
            }
        }
        // These are filled by the "next" click just before launch and read later in the picker
        // result callback. They are kept in the saved state, so a screen recreated while the
        // picker is open still has them.
        var puzzleType = -1;
        var puzzlePieceSize = -1
        var puzzleThemeId = -1
        // On a fresh start nothing is restored, so all three values stay -1.
        savedStateRegistry.consumeRestoredStateForKey("template")?.run {
            puzzleType = getInt("type"); puzzlePieceSize = getInt("pieceSize"); puzzleThemeId = getInt("themeId")
        }
        savedStateRegistry.registerSavedStateProvider("template") {
            Bundle().apply { putInt("type", puzzleType); putInt("pieceSize", puzzlePieceSize); putInt("themeId", puzzleThemeId) }
        }
        // Registered during setup, because the Activity Result API needs registration before the
        // activity starts.
        var startForResult =
            registerForActivityResult(MediaPickerContract()) {
                // Only a result with isPicker set moves on. Otherwise the template screen stays
                // open for another choice.
                if (it.isPicker) {
                    JigsawActivity.start(
                        this,
                        puzzleType,
                        puzzlePieceSize,
                        puzzleThemeId,
                        it.data
                    )
                    finish()
                }
            }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightTextButton("下一步", R.id.top_bar_right_text)
            .setOnClickListener {
                var layout = adapter.selectedItem
                if(layout==null){
                    showTipWithDelay(findViewById<QMUITopBarLayout>(ViewIds.topBar),"请先选择模板")
                    return@setOnClickListener
                }
                // Only number layouts carry a theme. For any other layout, puzzleThemeId keeps its
                // previous value, which may be -1.
                if (layout is NumberSlantLayout) {
                    puzzleThemeId = layout.theme
                } else if (layout is NumberStraightLayout) {
                    puzzleThemeId = layout.theme
                }
                // 0 for slant layouts, 1 for straight layouts
                puzzleType = if (layout is SlantPuzzleLayout) 0 else 1
                puzzlePieceSize = layout.areaCount
                // Min and max are both the area count, so the request is for exactly that number
                // of pictures.
                startForResult.launch(
                    MediaPickerParameter()
                        .min(puzzlePieceSize)
                        .max(puzzlePieceSize)
                )
            }
        findViewById<RecyclerView>(ViewIds.templateList).apply {
            // Setting up the grid is deferred to a post on the list.
            post { setupRecycler() }
        }
    }

    private fun setupRecycler() {
        adapter = TemplateAdapter().apply {
            // Records the tapped index. The "next" button reads the result back through
            // adapter.selectedItem.
            setOnItemClickListener { _, _, i ->
                selectedPosition = i
            }
        }
        findViewById<RecyclerView>(ViewIds.templateList).apply {
            layoutManager = GridLayoutManager(this@JigsawModelActivity, 3)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = this@JigsawModelActivity.adapter
        }
    }

}
